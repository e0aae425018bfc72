/*
 * Stand-in for the NotiToMe app server (members, ads, points, subscriptions, shop), which cannot be
 * reached from here. It answers every cmd/subcmd the app POSTs to NetworkConfig.API_SERVER and the
 * login on LOGIN_SERVER from its data file (stubs/standin/app/data.json, or the file named by the
 * system property standin.app.data) and keeps in memory what the app writes: agreements, push keys,
 * joins, rewards, points, wishes, subscriptions, notification and location settings, coupons.
 */
package standin.app;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.StandInServer;

public class AppServer implements HttpHandler {

    /** Starts the stand-in and points the app at it (system property com.valmefen.notitome.host). */
    public static synchronized AppServer start() {
        if (instance == null) {
            instance = new AppServer(System.getProperty("standin.app.data", "stubs/standin/app/data.json"));
        }
        String base = StandInServer.start("app", instance);
        System.setProperty("com.valmefen.notitome.host", base);
        return instance;
    }

    private static AppServer instance;

    private final String file;
    private JsonObject data;
    private final String key;
    /** Every request as the app sent it: "cmd/subcmd" and its parameters, in order. */
    public final List<Map<String, String>> requests = new ArrayList<>();
    /** Ad actions kept per ad: "click:AD_SEQ", "impression:AD_SEQ", "join:MEM:AD", "reward:MEM:AD" ... */
    private final Map<String, Integer> counters = new LinkedHashMap<>();
    private final Map<String, String> pushKeys = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();

    AppServer(String file) {
        this.file = file;
        data = load(file);
        key = data.get("key").getAsString();
    }

    /** Back to the data file: forgets what the app wrote and the requests seen so far. */
    public synchronized void reset() {
        data = load(file);
        requests.clear();
        counters.clear();
        pushKeys.clear();
        tokens.clear();
    }

    private static JsonObject load(String file) {
        JsonObject data;
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data " + file, e);
        }
        return data;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        String path = exchange.getRequestURI().getPath();
        Map<String, String> record = new LinkedHashMap<>(p);
        record.put("path", path);
        requests.add(record);
        try {
            if (path.endsWith("/login.php")) {
                StandInServer.reply(exchange, 200, "text/xml", login(p));
            } else if (path.endsWith("/buzz_member_info.php")) {
                StandInServer.reply(exchange, 200, "application/json", buzzMemberInfo(p));
            } else if (path.endsWith("/api.php")) {
                StandInServer.reply(exchange, 200, "application/json", api(p.get("cmd") + "/" + p.get("subcmd"), p).toString());
            } else {
                StandInServer.reply(exchange, 200, "text/html", "<html><body><h1>" + path + "</h1></body></html>");
            }
        } catch (RuntimeException e) {
            StandInServer.reply(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** How many requests of a command ("member/SET_AGREE") reached the stand-in. */
    public synchronized int count(String command) {
        int n = 0;
        for (Map<String, String> r : requests) {
            if (command.equals(r.get("cmd") + "/" + r.get("subcmd")) || command.equals(r.get("CMD"))) {
                n++;
            }
        }
        return n;
    }

    public synchronized Map<String, String> last(String command) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            Map<String, String> r = requests.get(i);
            if (command.equals(r.get("cmd") + "/" + r.get("subcmd")) || command.equals(r.get("CMD"))) {
                return r;
            }
        }
        return null;
    }

    public synchronized int counter(String name) {
        Integer n = counters.get(name);
        return n == null ? 0 : n;
    }

    /** The ads of the data file; a test may add its own until the next reset. */
    public synchronized JsonArray ads() {
        return data.getAsJsonArray("ads");
    }

    public synchronized JsonObject member(String id) {
        for (JsonElement m : data.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("id").getAsString().equals(id)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- login (XML)

    private String login(Map<String, String> p) {
        String id = decrypt(p.get("USER_ID"));
        String pw = decrypt(p.get("USER_PASSWORD"));
        JsonObject m = id == null ? null : member(id);
        if (m == null || !m.get("pw").getAsString().equals(pw)) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RESULT><RES_CODE>400</RES_CODE>"
                    + "<RES_MESSAGE>아이디 또는 비밀번호가 맞지 않습니다.</RES_MESSAGE></RESULT>";
        }
        String session = Integer.toHexString((m.get("mem_no").getAsString() + System.nanoTime()).hashCode());
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RESULT><RES_CODE>200</RES_CODE>"
                + "<RES_MESSAGE>OK</RES_MESSAGE><MEM_NO>" + m.get("mem_no").getAsString() + "</MEM_NO>"
                + "<USER_NAME>" + m.get("name").getAsString() + "</USER_NAME><SESSION_ID>" + session + "</SESSION_ID>"
                + "<USER_ID>" + id + "</USER_ID><COOKIE_VAL>N2ME_SESSION=" + session + "</COOKIE_VAL></RESULT>";
    }

    private String buzzMemberInfo(Map<String, String> p) {
        JsonObject m = member(p.get("userId"));
        JsonObject o = new JsonObject();
        if (m == null) {
            o.addProperty("result", "fail");
            return o.toString();
        }
        o.addProperty("result", "success");
        o.addProperty("birthYear", m.get("birth").getAsString());
        o.addProperty("gender", m.get("sex").getAsString());
        o.addProperty("region", locationName(m.get("loc_code1").getAsString()) + " " + locationName(m.get("loc_code2").getAsString()));
        return o.toString();
    }

    // ---------------------------------------------------------------- API (JSON)

    private JsonObject api(String command, Map<String, String> p) {
        JsonObject m = memberByNo(p.get("MEM_NO"));
        switch (command) {
            case "service/CHK_SVC": {
                if (p.get("PUSH_KEY") != null) {
                    pushKeys.put(p.get("AI"), p.get("PUSH_KEY"));
                }
                return data.getAsJsonObject("event").deepCopy();
            }
            case "event/GET_EVT_MSG": {
                JsonObject o = new JsonObject();
                o.addProperty("evt_yn", "Y");
                JsonObject info = new JsonObject();
                info.addProperty("ALERT_MSG", data.get("login_message").getAsString());
                o.add("evt_info", info);
                return o;
            }
            case "event/REQ_CHARGE_EVENT":
                bump("recommend:" + p.get("CNO"));
                return ret("200", "추천 이벤트에 참여했습니다.");
            case "member/CHK_AGREE": {
                if (m == null) {
                    return wrap("600", "로그인이 필요합니다.", null);
                }
                JsonObject d = new JsonObject();
                d.addProperty("RET_CODE", m.get("agreed").getAsBoolean() ? "200" : "-200");
                d.addProperty("RET_MSG", m.get("agreed").getAsBoolean() ? "동의 완료" : "약관 동의가 필요합니다.");
                return wrap("200", "OK", d);
            }
            case "member/SET_AGREE": {
                if (m == null) {
                    return wrap("600", "로그인이 필요합니다.", null);
                }
                m.addProperty("agreed", true);
                if (p.get("PUSH_KEY") != null) {
                    m.addProperty("push_key", p.get("PUSH_KEY"));
                }
                JsonObject d = new JsonObject();
                d.addProperty("RET_CODE", "200");
                d.addProperty("RET_MSG", "약관에 동의했습니다.");
                return wrap("200", "OK", d);
            }
            case "member/GET_CONCERN": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("concerns")) {
                    JsonObject c = new JsonObject();
                    String seq = e.getAsJsonObject().get("CODE_SEQ").getAsString();
                    c.addProperty("CODE_SEQ", seq);
                    c.addProperty("CODE_NAME", e.getAsJsonObject().get("CODE_NAME").getAsString());
                    c.addProperty("MEM_NO", m != null && contains(m.getAsJsonArray("concerns"), seq) ? p.get("MEM_NO") : "");
                    list.add(c);
                }
                return wrap("200", "OK", list);
            }
            case "member/SET_CONCERN": {
                if (m == null) {
                    return wrap("600", "로그인이 필요합니다.", null);
                }
                JsonArray chosen = new JsonArray();
                String text = p.get("CONCERN_LIST");
                if (text != null) {
                    for (String s : text.split("[,|]")) {
                        if (!s.trim().isEmpty()) {
                            chosen.add(s.trim());
                        }
                    }
                }
                m.add("concerns", chosen);
                JsonObject o = wrap("200", "OK", null);
                o.addProperty("DATA", concernNames(m));
                return o;
            }
            case "ad/GET_AD": {
                if (m == null || !m.has("ad_date")) {
                    return ret("300", "no ad date");
                }
                JsonObject o = ret("200", "OK");
                o.getAsJsonObject("DATA").addProperty("EDATE_DETAIL", m.get("ad_date").getAsString());
                return o;
            }
            case "popup/GET_POPUP": {
                JsonObject popup = data.getAsJsonObject("popups").getAsJsonObject(p.get("POPUP_GUBUN"));
                return popup == null ? ret("300", null) : ret("200", "success");
            }
            case "popup/CLICK_POPUP":
                bump("popup:" + p.get("IDX"));
                return ret("200", "OK");
            case "push/SET_PUSH_READ":
                bump("push_read:" + p.get("PUSH_SEQ"));
                return ret("200", "OK");
            case "advertise/REDIS_TODAY_LIST":
            case "advertise/TODAY_LIST":
                return todayList(p, m);
            case "advertise/GET_SINGLE_ADINFO": {
                JsonObject o = todayList(p, m);
                JsonArray one = new JsonArray();
                JsonObject ad = findAd(p.get("adseq"));
                if (ad != null) {
                    one.add(adItem(ad, m));
                }
                o.add("DATA", one);
                return o;
            }
            case "advertise/CHK_AD_INFO":
                bump(("1".equals(p.get("MAIN")) ? "impression:" : "click:") + p.get("AD_SEQ"));
                bump("check:" + p.get("AD_SEQ"));
                return ret("200", "OK");
            case "advertise/REQUEST_JOIN_AD": {
                if (m == null) {
                    return ret("600", "로그인 후 참여할 수 있습니다.");
                }
                JsonObject ad = findAd(p.get("AD_SEQ"));
                if (ad == null) {
                    return ret("400", "종료된 광고입니다.");
                }
                bump("join:" + memNo(m) + ":" + p.get("AD_SEQ"));
                JsonObject o = ret("OK_JOIN", "참여했습니다.");
                o.getAsJsonObject("DATA").addProperty("URL", ad.get("URL").getAsString());
                o.getAsJsonObject("DATA").addProperty("PACKAGE", ad.get("CHK_APP").getAsString());
                return o;
            }
            case "advertise/REQ_SUPPLY_REWARD": {
                if (m == null) {
                    return ret("600", "로그인 후 적립할 수 있습니다.");
                }
                String adSeq = p.get("AD_SEQ");
                JsonObject ad = findAd(adSeq);
                if (ad == null) {
                    return ret("400", "종료된 광고입니다.");
                }
                // an ad without a landing (IS_LANDING N) shows no join button: saving it pays at once
                if ("Y".equals(ad.get("IS_LANDING").getAsString()) && counter("join:" + memNo(m) + ":" + adSeq) == 0) {
                    return ret("E_JOINHIS_NONE", "광고에 먼저 참여해 주세요.");
                }
                if (counter("reward:" + memNo(m) + ":" + adSeq) > 0) {
                    return ret("300", "이미 적립된 광고입니다.");
                }
                int reward = Integer.parseInt(ad.get("REWARD_PRICE").getAsString());
                bump("reward:" + memNo(m) + ":" + adSeq);
                addPoint(m, reward, ad.get("AD_TITLE").getAsString());
                JsonObject o = ret("OK_CHARGE", reward + "원이 적립되었습니다.");
                o.getAsJsonObject("DATA").addProperty("REWARD_PRICE", String.valueOf(reward));
                o.getAsJsonObject("DATA").addProperty("POINT", m.get("point").getAsInt());
                return o;
            }
            case "advertise/GET_AD_WEBIMP": {
                JsonObject o = new JsonObject();
                JsonElement w = data.getAsJsonObject("webimp").get(p.get("AS_SEQ"));
                o.add("DATA", w == null ? new JsonObject() : w.deepCopy());
                bump("webimp:" + p.get("AS_SEQ"));
                return o;
            }
            case "member/GET_SUBSCRIBE_LIST": {
                JsonArray list = new JsonArray();
                for (JsonElement s : data.getAsJsonArray("sellers")) {
                    if (m != null && contains(m.getAsJsonArray("subscriptions"), s.getAsJsonObject().get("AS_SEQ").getAsString())) {
                        list.add(seller(s.getAsJsonObject(), m));
                    }
                }
                return wrap("200", "OK", list);
            }
            case "seller/GET_SELLER_INFO": {
                JsonArray list = new JsonArray();
                for (JsonElement s : data.getAsJsonArray("sellers")) {
                    if (s.getAsJsonObject().get("AS_SEQ").getAsString().equals(p.get("AS_SEQ"))) {
                        list.add(seller(s.getAsJsonObject(), m));
                    }
                }
                return wrap("200", "OK", list);
            }
            case "seller/GET_SELLER_AD_LIST": {
                JsonObject o = todayList(p, m);
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("ads")) {
                    if (p.get("AS_SEQ") == null || e.getAsJsonObject().get("AS_SEQ").getAsString().equals(p.get("AS_SEQ"))) {
                        list.add(adItem(e.getAsJsonObject(), m));
                    }
                }
                o.add("DATA", list);
                return o;
            }
            case "seller/SET_SELLER_SUBSCRIBE": {
                if (m == null) {
                    return ret("600", "로그인 후 구독할 수 있습니다.");
                }
                JsonArray subs = m.getAsJsonArray("subscriptions");
                String cnt = null;
                boolean add = !"DEL".equalsIgnoreCase(p.get("IS_SUBSC")) && !"D".equalsIgnoreCase(p.get("IS_SUBSC"));
                for (String seq : String.valueOf(p.get("AS_SEQ_LIST")).split("[,|]")) {
                    JsonObject s = findSeller(seq.trim());
                    if (s == null) {
                        continue;
                    }
                    boolean has = contains(subs, seq.trim());
                    if (add && !has) {
                        subs.add(seq.trim());
                        s.addProperty("subscribers", s.get("subscribers").getAsInt() + 1);
                    } else if (!add && has) {
                        remove(subs, seq.trim());
                        s.addProperty("subscribers", s.get("subscribers").getAsInt() - 1);
                    }
                    cnt = s.get("subscribers").getAsString();
                }
                JsonObject o = ret("200", add ? "구독했습니다." : "구독을 취소했습니다.");
                o.getAsJsonObject("DATA").addProperty("SUBSC_CNT", cnt);
                return o;
            }
            case "member/GET_ZZIM_LIST": {
                JsonArray list = new JsonArray();
                int skip = 50 * (p.get("PAGE_NUM") == null ? 0 : Integer.parseInt(p.get("PAGE_NUM")) - 1); // 50 rows a page
                for (JsonElement e : data.getAsJsonArray("ads")) {
                    if (m != null && contains(wishes(m), e.getAsJsonObject().get("AD_SEQ").getAsString()) && skip-- <= 0 && list.size() < 50) {
                        list.add(adItem(e.getAsJsonObject(), m));
                    }
                }
                JsonObject o = new JsonObject();
                o.add("DATA", list);
                return o;
            }
            case "member/SET_MEMBER_ZZIM": {
                if (m == null) {
                    return ret("600", "로그인 후 찜할 수 있습니다.");
                }
                JsonArray wishes = wishes(m);
                boolean add = !"D".equals(p.get("SET_FLAG"));
                String cnt = null;
                for (String seq : String.valueOf(p.get("AD_SEQ")).split("[,|]")) {
                    JsonObject ad = findAd(seq.trim());
                    if (ad == null) {
                        continue;
                    }
                    boolean has = contains(wishes, seq.trim());
                    if (add && !has) {
                        wishes.add(seq.trim());
                        ad.addProperty("zzim", ad.get("zzim").getAsInt() + 1);
                    } else if (!add && has) {
                        remove(wishes, seq.trim());
                        ad.addProperty("zzim", ad.get("zzim").getAsInt() - 1);
                    }
                    cnt = ad.get("zzim").getAsString();
                }
                JsonObject o = ret("200", "OK");
                o.getAsJsonObject("DATA").addProperty("ZZIM_CNT", cnt);
                return o;
            }
            case "member/GET_NOTI_CONFIG": {
                JsonObject d = new JsonObject();
                JsonArray time = new JsonArray();
                JsonObject t = new JsonObject();
                t.addProperty("NOTI_MAX_HOUR", m == null ? "21" : m.get("noti_max_hour").getAsString());
                t.addProperty("NOTI_MIN_HOUR", m == null ? "9" : m.get("noti_min_hour").getAsString());
                t.addProperty("KEY_CNT", "0");
                t.addProperty("NOTI_HOUR_MX", m == null ? "10" : m.get("noti_max").getAsString());
                time.add(t);
                d.add("NOTI_TIME_CONFIG", time);
                JsonArray subs = new JsonArray();
                for (JsonElement s : data.getAsJsonArray("sellers")) {
                    JsonObject so = s.getAsJsonObject();
                    if (m != null && contains(m.getAsJsonArray("subscriptions"), so.get("AS_SEQ").getAsString())) {
                        JsonObject r = new JsonObject();
                        r.addProperty("AS_SEQ", so.get("AS_SEQ").getAsString());
                        r.addProperty("SELLER_NAME", so.get("AS_NAME").getAsString());
                        r.addProperty("AS_THUMB_IMG", so.get("AS_THUMB_IMG").getAsString());
                        r.addProperty("IS_NOTI", contains(notiOff(m), so.get("AS_SEQ").getAsString()) ? "F" : "T");
                        subs.add(r);
                    }
                }
                d.add("SUBSCRIBE_LIST", subs);
                return wrap("200", "OK", d);
            }
            case "member/SET_NOTI_SUBSCRIBE": {
                if (m == null) {
                    return ret("600", null);
                }
                JsonArray off = notiOff(m);
                remove(off, p.get("AS_SEQ"));
                if ("F".equals(p.get("IS_NOTI"))) {
                    off.add(p.get("AS_SEQ"));
                }
                return ret("200", "OK");
            }
            case "member/SET_NOTI_HOUR_MX": {
                if (m == null) {
                    return wrap("600", null, null);
                }
                m.addProperty("noti_max", p.get("MAX_CNT"));
                JsonObject o = ret("200", "OK");
                o.addProperty("res_code", 200);
                return o;
            }
            case "member/SET_NOTI_HOUR_RANGE":
                if (m == null) {
                    return ret("600", null);
                }
                m.addProperty("noti_min_hour", p.get("MIN_HOUR"));
                m.addProperty("noti_max_hour", p.get("MAX_HOUR"));
                return ret("200", "OK");
            case "member/GET_MEMINFO": {
                if (m == null) {
                    return wrap("600", null, null);
                }
                JsonObject d = new JsonObject();
                d.addProperty("MEM_ID", m.get("id").getAsString());
                d.addProperty("MEM_PW", m.get("pw").getAsString().isEmpty() ? "" : encrypt(m.get("pw").getAsString()));
                d.addProperty("MEM_NAME", m.get("name").getAsString());
                d.addProperty("MEM_SEX", m.get("sex").getAsString());
                d.addProperty("MEM_BIRTHYYYY", m.get("birth").getAsString());
                d.addProperty("MEM_BIRTHMM", m.get("birth_mm").getAsString());
                d.addProperty("PHONE_NUM", m.get("phone").getAsString());
                d.addProperty("MEM_CI", m.has("ci") ? m.get("ci").getAsString() : "");
                d.addProperty("LOC_CODE1", m.get("loc_code1").getAsString());
                d.addProperty("LOC_NAME1", locationName(m.get("loc_code1").getAsString()));
                d.addProperty("LOC_CODE2", m.get("loc_code2").getAsString());
                d.addProperty("LOC_NAME2", locationName(m.get("loc_code2").getAsString()));
                d.addProperty("CONCERN_TXT", concernNames(m));
                JsonArray list = new JsonArray();
                list.add(d);
                return wrap("200", "OK", list);
            }
            case "member/GET_LOCATION": {
                String parent = p.get("CODE_SEQ") == null || p.get("CODE_SEQ").isEmpty() ? "0" : p.get("CODE_SEQ");
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("locations")) {
                    if (e.getAsJsonObject().get("P_CODE_SEQ").getAsString().equals(parent)) {
                        list.add(e.deepCopy());
                    }
                }
                return wrap("200", "OK", list);
            }
            case "member/SET_LOCATION": {
                if (m == null) {
                    return wrap("600", null, null);
                }
                // DATA_TYPE 1: the residence, 2: the area of interest; the code is an area's, under its city.
                String code = p.get("CODE_SEQ");
                String prefix = "2".equals(p.get("DATA_TYPE")) ? "interest_" : "";
                m.addProperty(prefix + "loc_code2", code);
                for (JsonElement e : data.getAsJsonArray("locations")) {
                    if (e.getAsJsonObject().get("CODE_SEQ").getAsString().equals(code)) {
                        m.addProperty(prefix + "loc_code1", e.getAsJsonObject().get("P_CODE_SEQ").getAsString());
                    }
                }
                return wrap("200", "OK", null);
            }
            case "member/GET_NOTIPOINT": {
                JsonObject d = new JsonObject();
                d.addProperty("POINT", m == null ? "0" : m.get("point").getAsString());
                d.addProperty("EXPIRED_POINT", m == null ? "0" : m.get("expired_point").getAsString());
                JsonObject o = new JsonObject();
                o.add("DATA", d);
                return o;
            }
            case "member/NOTI_POINT_HISTORY": {
                JsonArray list = new JsonArray();
                if (m != null) {
                    for (JsonElement e : m.getAsJsonArray("history")) {
                        if (p.get("P_TYPE") == null || p.get("P_TYPE").isEmpty()
                                || e.getAsJsonObject().get("P_TYPE").getAsString().equals(p.get("P_TYPE"))) {
                            list.add(e.deepCopy());
                        }
                    }
                }
                JsonObject d = new JsonObject();
                d.add("DATA_LIST", list);
                JsonObject o = new JsonObject();
                o.add("DATA", d);
                return o;
            }
            case "member/MOVE_NOTI_IPOINT": {
                if (m == null) {
                    return ret("600", null);
                }
                int point = Integer.parseInt(p.get("POINT"));
                if (point > m.get("point").getAsInt()) {
                    return ret("300", "적립금이 부족합니다.");
                }
                addPoint(m, -point, "아이포인트 교환");
                return ret("200", "OK");
            }
            case "shop/PTOME_GOOD_LIST": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("goods")) {
                    String cate = p.get("cate_seq");
                    if (cate == null || cate.isEmpty() || cate.equals(e.getAsJsonObject().get("cate").getAsString())) {
                        list.add(e.deepCopy());
                    }
                }
                JsonObject o = new JsonObject();
                o.add("DATA", list);
                return o;
            }
            case "shop/PTOME_CATE_LIST": {
                JsonObject o = new JsonObject();
                o.add("DATA", data.getAsJsonArray("categories").deepCopy());
                return o;
            }
            case "shop/PTOME_ORDER_LIST": {
                JsonObject d = new JsonObject();
                JsonElement orders = m == null ? null : data.getAsJsonObject("orders").get(memNo(m));
                d.addProperty("totalPage", 1);
                d.add("orderList", orders == null ? new JsonArray() : orders.deepCopy());
                JsonObject o = new JsonObject();
                o.add("DATA", d);
                return o;
            }
            case "headline/SYNDICATE_STAT":
                bump("stat:" + p.get("SI_SEQ") + ":" + p.get("IMP_TYPE"));
                return ret("200", "OK");
            case "member/GET_COUPON_LIST": {
                JsonObject o = new JsonObject();
                o.add("DATA", m == null ? new JsonArray() : m.getAsJsonArray("coupons").deepCopy());
                return o;
            }
            case "member/DEL_COUPON": {
                if (m == null) {
                    return ret("600", null);
                }
                JsonArray coupons = m.getAsJsonArray("coupons");
                for (int i = coupons.size() - 1; i >= 0; i--) {
                    for (String seq : String.valueOf(p.get("CD_SEQ")).split("[,|]")) {
                        if (coupons.get(i).getAsJsonObject().get("CD_SEQ").getAsString().equals(seq.trim())) {
                            coupons.remove(i);
                            break;
                        }
                    }
                }
                return ret("200", "OK");
            }
            case "style/GET_STYLE":
                return ret("200", "OK");
            case "style/GIVE_STYLE":
                return once(m, "style", data.get("style_reward").getAsInt(), "스타일 적립");
            case "nialnal/rotogos":
                if (m != null && !String.valueOf(tokens.get(memNo(m))).equals(p.get("dlfjgrpskak"))) {
                    return ret("300", "invalid");
                }
                return repeatable(m, "video", data.get("video_reward").getAsInt(), "동영상 적립");
            case "worlfkf/rntdldy":
                return repeatable(m, "banner", data.get("video_reward").getAsInt(), "배너 적립");
            default:
                return ret("400", "unknown command " + command);
        }
    }

    // ---------------------------------------------------------------- pieces

    private JsonObject todayList(Map<String, String> p, JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("NOTI_POINT", m == null ? 0 : m.get("point").getAsInt());
        int canReward = 0;
        JsonArray today = new JsonArray(), event = new JsonArray(), notice = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            String section = ad.get("section").getAsString();
            JsonObject item = adItem(ad, m);
            if ("0".equals(section)) {
                today.add(item);
            } else if ("1".equals(section)) {
                event.add(item);
            } else {
                notice.add(item);
            }
            if (!"T".equals(item.get("IS_JOIN").getAsString())) {
                canReward += Integer.parseInt(ad.get("REWARD_PRICE").getAsString());
            }
        }
        o.addProperty("CAN_REWARD", canReward);
        o.addProperty("AGE", m == null ? 0 : 2026 - Integer.parseInt(m.get("birth").getAsString()));
        o.addProperty("DELEY_DATE", "60");
        JsonObject banner = new JsonObject();
        banner.add("BANNER_INFO", data.getAsJsonArray("banners").deepCopy());
        o.add("AD_BANNER", banner);
        o.add("DATA_SLIDE", new JsonArray());
        String section = p.get("section_no");
        boolean all = !"section".equals(p.get("calltype"));
        o.add("DATA", all || "0".equals(section) ? today : new JsonArray());
        o.add("DATA_E", all || "1".equals(section) ? event : new JsonArray());
        o.add("DATA_N", all || "2".equals(section) ? notice : new JsonArray());
        if (!all && "1".equals(section)) {
            o.add("DATA", event);
        } else if (!all && "2".equals(section)) {
            o.add("DATA", notice);
        }
        JsonObject head = new JsonObject();
        head.add("NOTIAD_DATA", today.deepCopy());
        head.add("MALL_LIST", data.getAsJsonArray("malls").deepCopy());
        head.add("PRODUCT_LIST", data.getAsJsonArray("products").deepCopy());
        o.add("DATA_H", head);
        JsonObject size = new JsonObject();
        size.addProperty("DATA_SIZE", today.size());
        size.addProperty("DATA_E_SIZE", event.size());
        size.addProperty("DATA_N_SIZE", notice.size());
        size.addProperty("DATA_H_SIZE", 1);
        o.add("DATASIZE_INFO", size);
        JsonArray updated = new JsonArray();
        o.add("update_tabno", updated);
        o.addProperty("recent_update", 1765500000L);
        if (m != null) {
            String token = Integer.toHexString((memNo(m) + requests.size()).hashCode());
            tokens.put(memNo(m), token);
            o.addProperty("TlqkftoRldi", token);
        }
        return o;
    }

    private JsonObject adItem(JsonObject ad, JsonObject m) {
        JsonObject o = new JsonObject();
        String seq = ad.get("AD_SEQ").getAsString();
        for (String k : new String[]{"AD_SEQ", "AS_SEQ", "AD_TITLE", "AD_DESC", "AD_TYPE", "AD_GOOD_TYPE", "REWARD_PRICE", "IS_LANDING", "CHK_APP", "IMG_ICON"}) {
            o.add(k, ad.get(k).deepCopy());
        }
        o.addProperty("AD_STATUS", "Y");
        o.addProperty("CAN_SUBSC", "Y");
        o.addProperty("IMPRESSION_YN", "Y");
        o.addProperty("start_timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        o.addProperty("IS_JOIN", m != null && counter("reward:" + memNo(m) + ":" + seq) > 0 ? "T" : "F");
        JsonObject zzim = new JsonObject();
        zzim.addProperty("CNT", ad.get("zzim").getAsString());
        zzim.addProperty("MY_ZZIM", m != null && contains(wishes(m), seq) ? "Y" : "N");
        o.add("ZZIM_INFO", zzim);
        JsonObject subsc = new JsonObject();
        JsonObject seller = findSeller(ad.get("AS_SEQ").getAsString());
        subsc.addProperty("CNT", seller == null ? "0" : seller.get("subscribers").getAsString());
        subsc.addProperty("MY_SUBSCR", m != null && contains(m.getAsJsonArray("subscriptions"), ad.get("AS_SEQ").getAsString()) ? "Y" : "N");
        o.add("SUBSC_INFO", subsc);
        o.add("IMG_ARR", ad.getAsJsonArray("IMG_ARR").deepCopy());
        return o;
    }

    private JsonObject seller(JsonObject s, JsonObject m) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"AS_SEQ", "AS_NAME", "AS_DESC", "AS_THUMB_IMG", "AS_MAIN_IMG"}) {
            o.add(k, s.get(k).deepCopy());
        }
        JsonObject subsc = new JsonObject();
        subsc.addProperty("CNT", s.get("subscribers").getAsString());
        subsc.addProperty("MY_SUBSCR", m != null && contains(m.getAsJsonArray("subscriptions"), s.get("AS_SEQ").getAsString()) ? "Y" : "N");
        o.add("SUBSC_INFO", subsc);
        return o;
    }

    private JsonObject once(JsonObject m, String what, int point, String desc) {
        if (m == null) {
            return ret("600", null);
        }
        if (counter(what + ":" + memNo(m)) > 0) {
            return ret("400", "이미 적립되었습니다.");
        }
        return repeatable(m, what, point, desc);
    }

    private JsonObject repeatable(JsonObject m, String what, int point, String desc) {
        if (m == null) {
            return ret("600", null);
        }
        bump(what + ":" + memNo(m));
        addPoint(m, point, desc);
        JsonObject o = ret("200", "OK");
        o.getAsJsonObject("DATA").addProperty("POINT", point);
        return o;
    }

    private void addPoint(JsonObject m, int point, String desc) {
        m.addProperty("point", m.get("point").getAsInt() + point);
        JsonObject h = new JsonObject();
        h.addProperty("P_TYPE", point >= 0 ? "C" : "U");
        h.addProperty("P_DATE", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        h.addProperty("POINT", String.valueOf(Math.abs(point)));
        h.addProperty("DESC", desc);
        m.getAsJsonArray("history").add(h);
    }

    private static JsonObject ret(String code, String msg) {
        JsonObject d = new JsonObject();
        d.addProperty("RET_CODE", code);
        d.addProperty("RET_MSG", msg);
        JsonObject o = new JsonObject();
        o.addProperty("res_code", "200");
        o.addProperty("res_msg", "OK");
        o.add("DATA", d);
        return o;
    }

    private static JsonObject wrap(String code, String msg, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("res_code", code);
        o.addProperty("res_msg", msg);
        if (d != null) {
            o.add("DATA", d);
        }
        return o;
    }

    private void bump(String name) {
        counters.put(name, counter(name) + 1);
    }

    private JsonObject memberByNo(String encrypted) {
        String no = decrypt(encrypted);
        if (no == null) {
            return null;
        }
        for (JsonElement m : data.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("mem_no").getAsString().equals(no)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private static String memNo(JsonObject m) {
        return m.get("mem_no").getAsString();
    }

    private JsonObject findAd(String seq) {
        for (JsonElement e : data.getAsJsonArray("ads")) {
            if (e.getAsJsonObject().get("AD_SEQ").getAsString().equals(seq)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findSeller(String seq) {
        for (JsonElement e : data.getAsJsonArray("sellers")) {
            if (e.getAsJsonObject().get("AS_SEQ").getAsString().equals(seq)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String locationName(String code) {
        for (JsonElement e : data.getAsJsonArray("locations")) {
            if (e.getAsJsonObject().get("CODE_SEQ").getAsString().equals(code)) {
                return e.getAsJsonObject().get("CODE_NAME").getAsString();
            }
        }
        return "";
    }

    private String concernNames(JsonObject m) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : data.getAsJsonArray("concerns")) {
            if (contains(m.getAsJsonArray("concerns"), e.getAsJsonObject().get("CODE_SEQ").getAsString())) {
                b.append(b.length() == 0 ? "" : ",").append(e.getAsJsonObject().get("CODE_NAME").getAsString());
            }
        }
        return b.toString();
    }

    private static JsonArray wishes(JsonObject m) {
        if (!m.has("wishes")) {
            m.add("wishes", new JsonArray());
        }
        return m.getAsJsonArray("wishes");
    }

    private static JsonArray notiOff(JsonObject m) {
        if (!m.has("noti_off")) {
            m.add("noti_off", new JsonArray());
        }
        return m.getAsJsonArray("noti_off");
    }

    private static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(v)) {
                return true;
            }
        }
        return false;
    }

    private static void remove(JsonArray a, String v) {
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).getAsString().equals(v)) {
                a.remove(i);
            }
        }
    }

    /** The app encrypts ids, passwords and member numbers with its key (AES, Base64); so does this side. */
    String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Cipher cipher(int mode) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        byte[] aesKey = new byte[16];
        byte[] iv = new byte[16];
        System.arraycopy(hash, 0, aesKey, 0, 16);
        System.arraycopy(hash, 16, iv, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}

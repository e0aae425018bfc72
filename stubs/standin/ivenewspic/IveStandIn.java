/*
 * Stand-in for the Ive offerwall server (kr.mibemex.offerwall_sdk talks to it at the setting
 * kr.mibemex.offerwall_sdk.host): serves the ads of data.json and keeps what the SDK writes (users,
 * joins, completions, points, inquiries) in memory.
 */
package standin.ivenewspic;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.StandInServer;

public final class IveStandIn implements HttpHandler {

    /** One user of a media app, as the SDK logs in. */
    public static final class User {
        public final String appcode;
        public final String uid;
        public final String dvc;
        public long point;
        public final Map<String, String> joins = new LinkedHashMap<>(); // ads_idx -> JOIN or COMPLETE
        public final List<Map<String, String>> inquiries = new ArrayList<>();

        User(String appcode, String uid, String dvc) {
            this.appcode = appcode;
            this.uid = uid;
            this.dvc = dvc;
        }
    }

    private final JSONObject data;
    private final Map<String, User> users = new LinkedHashMap<>(); // dvc -> user
    public final List<String> requests = new ArrayList<>();

    public IveStandIn(JSONObject data) {
        this.data = data;
    }

    /** Starts it (once) and points the SDK at it; returns the handler to read its record. */
    public static IveStandIn start() throws JSONException {
        IveStandIn handler = new IveStandIn(Data.load().getJSONObject("ive"));
        System.setProperty("kr.mibemex.offerwall_sdk.host", StandInServer.start("ive-" + System.nanoTime(), handler));
        return handler;
    }

    public synchronized User user(String appcode, String uid) {
        for (User user : users.values()) {
            if (user.appcode.equals(appcode) && user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        String path = exchange.getRequestURI().getPath();
        JSONObject out;
        try {
            synchronized (this) {
                requests.add(path);
                out = answer(path, p);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        StandInServer.reply(exchange, 200, "application/json", out.toString());
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("result", "S");
    }

    private static JSONObject fail(String code, String message) throws JSONException {
        return new JSONObject().put("result", code).put("result_message", message).put("error_message", message);
    }

    private JSONObject ad(String idx) throws JSONException {
        JSONArray ads = data.getJSONArray("ads");
        for (int i = 0; i < ads.length(); i++) {
            if (ads.getJSONObject(i).getString("ads_idx").equals(idx)) {
                return ads.getJSONObject(i);
            }
        }
        return null;
    }

    /** The ad as the SDK reads it: every field it expects, with the ones data.json leaves out empty. */
    private static JSONObject listed(JSONObject ad) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"ads_idx", "ads_name", "ads_icon_img", "ads_img_720_1280", "ads_summary", "ads_guide",
                "ads_limit", "ads_payment", "ads_save_way", "ads_package", "ads_ins_pack_all", "ads_ins_pack_any",
                "ads_ext_pack_all", "ads_ext_pack_any", "ads_country", "rejoinable", "cps_main_img", "cps_desc_img"}) {
            out.put(key, ad.optString(key, ""));
        }
        out.put("ads_os_type", "1");
        for (String key : new String[]{"ads_type", "ads_reward_price", "cps_price", "cps_delivery_fee"}) {
            out.put(key, ad.optInt(key, 0));
        }
        return out;
    }

    private JSONObject withList(JSONObject out, List<JSONObject> ads, String appcode) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject ad : ads) {
            list.put(listed(ad));
        }
        return out.put("list_data", list)
                .put("point_name", data.getJSONObject("apps").getJSONObject(appcode).getString("point_name"))
                .put("join_texts", data.getJSONObject("join_texts"))
                .put("join_text_default", data.getString("join_text_default"));
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        String appcode = p.getOrDefault("appcode", "");
        if (!data.getJSONObject("apps").has(appcode)) {
            return fail("-100", "unknown app code");
        }
        if (path.equals("/sdk/media_user/login")) {
            String uid = p.getOrDefault("uid", "");
            if (uid.isEmpty()) {
                return fail("-101", "no user id");
            }
            User user = user(appcode, uid);
            if (user == null) {
                user = new User(appcode, uid, "dvc" + (users.size() + 1));
                users.put(user.dvc, user);
            }
            return ok().put("dvc", user.dvc).put("point", String.valueOf(user.point))
                    .put("c_name", data.getJSONObject("apps").getJSONObject(appcode).getString("c_name"));
        }
        if (path.equals("/sdk/ad/cps_info")) {
            return ok().put("category", data.getJSONArray("category")).put("banner", data.getJSONArray("banner"));
        }
        if (path.equals("/sdk/media_user/ads_qna_info")) {
            JSONObject info = new JSONObject(data.getJSONObject("qna").toString());
            JSONObject ad = ad(p.getOrDefault("ads_idx", ""));
            if (ad != null) {
                info.put("ads_save_way", ad.getString("ads_save_way"));
            }
            return ok().put("info", info);
        }
        if (path.equals("/sdk/ad/cps_banner_ads_list")) {
            List<JSONObject> ads = new ArrayList<>();
            JSONArray all = data.getJSONArray("ads");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optString("ban_idx").equals(p.get("ban_idx"))) {
                    ads.add(all.getJSONObject(i));
                }
            }
            return withList(ok(), ads, appcode);
        }
        User user = users.get(p.getOrDefault("dvc", ""));
        if (user == null) {
            return fail("-200", "login required");
        }
        switch (path) {
            case "/sdk/media_user/rewarded_ads": {
                List<String> done = new ArrayList<>();
                for (Map.Entry<String, String> join : user.joins.entrySet()) {
                    if (join.getValue().equals("COMPLETE")) {
                        done.add(join.getKey());
                    }
                }
                return ok().put("rewarded_ads", String.join(",", done));
            }
            case "/sdk/ad/list": {
                int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
                int limit = Integer.parseInt(p.getOrDefault("limit", "100"));
                String cps = p.getOrDefault("cps", "N");
                List<JSONObject> ads = new ArrayList<>();
                JSONArray all = data.getJSONArray("ads");
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i).getString("cps").equals(cps)) {
                        ads.add(all.getJSONObject(i));
                    }
                }
                return withList(ok(), ads.subList(Math.min(offset, ads.size()), Math.min(offset + limit, ads.size())), appcode);
            }
            case "/sdk/ad/join": {
                JSONObject ad = ad(p.getOrDefault("ads_idx", ""));
                if (ad == null) {
                    return fail("-300", "종료된 이벤트입니다.");
                }
                String idx = ad.getString("ads_idx");
                if ("COMPLETE".equals(user.joins.get(idx)) && !"Y".equals(ad.getString("rejoinable"))) {
                    return fail("-104", "이미 참여한 이벤트입니다.");
                }
                // an install ad is rewarded when it completes; the others on the join itself
                boolean rewarded = ad.getInt("ads_type") != 1;
                if (rewarded) {
                    user.joins.put(idx, "COMPLETE");
                    user.point += ad.getInt("ads_reward_price");
                } else {
                    user.joins.put(idx, "JOIN");
                }
                return ok().put("url", ad.getString("landing_url") + "?click=" + user.dvc + "-" + idx).put("rewarded", rewarded);
            }
            case "/sdk/ad/complete": {
                String idx = p.getOrDefault("ads_idx", "");
                JSONObject ad = ad(idx);
                String state = user.joins.get(idx);
                if (ad == null || state == null) {
                    return fail("-105", "참여 기록이 없습니다.");
                }
                if (state.equals("COMPLETE")) {
                    return fail("-104", "이미 적립되었습니다.");
                }
                if (!ad.getBoolean("aff_confirm")) {
                    return fail("-400", "광고주 확인 대기 중입니다.");
                }
                user.joins.put(idx, "COMPLETE");
                user.point += ad.getInt("ads_reward_price");
                return ok();
            }
            case "/sdk/media_user/get_point":
                return ok().put("point", String.valueOf(user.point));
            case "/sdk/media_user/use_point": {
                long use = Long.parseLong(p.getOrDefault("point", "0"));
                if (use <= 0 || use > user.point) {
                    return fail("-500", "포인트가 부족합니다.");
                }
                user.point -= use;
                return ok().put("point", String.valueOf(user.point));
            }
            case "/sdk/media_user/ads_inquiry":
                user.inquiries.add(new LinkedHashMap<>(p));
                return ok();
            default:
                return fail("-404", "no such command");
        }
    }
}

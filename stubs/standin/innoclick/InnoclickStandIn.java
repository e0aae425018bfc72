/*
 * Stand-in for the Innovalue offerwall server (list, try, reward request, points, inquiries and the
 * CPA event page), not the real one: it answers from stubs/standin/innoclick/data.json and keeps
 * what the SDK posts (tries, rewards, spent points, inquiries, CPA events) in memory.
 */
package standin.innoclick;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer;

public final class InnoclickStandIn implements HttpHandler {

    private static final InnoclickStandIn INSTANCE = new InnoclickStandIn();

    private JSONObject data;
    /** Per user (pid/usid): offers tried, offers rewarded (history), points spent. */
    private final Map<String, Set<String>> tried = new HashMap<>();
    private final Map<String, List<JSONObject>> rewarded = new HashMap<>();
    private final Map<String, Integer> spent = new HashMap<>();
    private final List<Map<String, String>> inquiries = new ArrayList<>();
    private final List<Map<String, String>> cpaEvents = new ArrayList<>();

    /** Starts the stand-in with fresh state, points both SDK hosts at it and returns its base URL. */
    public static synchronized String start() {
        INSTANCE.reset();
        String base = StandInServer.start("innoclick", INSTANCE);
        System.setProperty("com.elbelor.sdk.offerwall.innoclick.host", base);
        System.setProperty("com.elbelor.sdk.offerwall.innoclick.offers.host", base);
        return base;
    }

    public static List<Map<String, String>> inquiries() {
        synchronized (INSTANCE) {
            return new ArrayList<>(INSTANCE.inquiries);
        }
    }

    public static List<Map<String, String>> cpaEvents() {
        synchronized (INSTANCE) {
            return new ArrayList<>(INSTANCE.cpaEvents);
        }
    }

    private synchronized void reset() {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(
                    System.getProperty("standin.dir", "stubs/standin"), "innoclick", "data.json")), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("innoclick stand-in data", e);
        }
        tried.clear();
        rewarded.clear();
        spent.clear();
        inquiries.clear();
        cpaEvents.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        String answer;
        try {
            synchronized (this) {
                answer = answer(exchange.getRequestURI().getPath(), p).toString();
            }
        } catch (JSONException e) {
            StandInServer.reply(exchange, 500, "text/plain", e.toString());
            return;
        }
        StandInServer.reply(exchange, 200, "application/json", answer);
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        if (!isMedia(p.get("pid"))) {
            return result(1, "unknown_media");
        }
        String user = p.get("pid") + "/" + p.get("usid");
        switch (path) {
            case "/offerwall/list.html":
                return list(user, p.get("pid"));
            case "/offerwall/try.html":
                return tryOffer(user, p.get("mid"));
            case "/offerwall/req.html":
                return reward(user, p.get("mid"));
            case "/offerwall/point_total.html":
                return result(0, "ok").put("total_point", String.valueOf(total(user)));
            case "/offerwall/point_buy.html":
                return buy(user, p.get("req_point"));
            case "/offerwall/point_list.html":
                return items(rewardsOf(user), false);
            case "/offerwall/cs_search.html":
                return items(triedOffers(user), true);
            case "/offerwall/cs_reg.html":
                return inquiry(p);
            case "/advertise/index.html":
                return cpa(p);
            default:
                return result(1, "unknown_action");
        }
    }

    private JSONObject list(String user, String pid) throws JSONException {
        JSONArray items = new JSONArray();
        JSONArray offers = data.getJSONArray("offers");
        for (int i = 0; i < offers.length(); i++) {
            JSONObject offer = offers.getJSONObject(i);
            if (isRewarded(user, offer.getString("mid"))) {
                continue;
            }
            JSONObject item = new JSONObject(offer.toString());
            item.remove("landing");
            item.put("try_flag", triedSet(user).contains(offer.getString("mid")) ? 1 : 0);
            items.put(item);
        }
        return new JSONObject().put("status", "ok").put("pid", pid).put("item_cnt", items.length())
                .put("punit", data.getString("punit")).put("item_list", items);
    }

    private JSONObject tryOffer(String user, String mid) throws JSONException {
        JSONObject offer = offer(mid);
        if (offer == null) {
            return result(1, "unknown_offer");
        }
        if (isRewarded(user, mid)) {
            return result(2, "already_rewarded");
        }
        triedSet(user).add(mid);
        return result(0, "try_ok").put("http_info", offer.getString("landing"));
    }

    private JSONObject reward(String user, String mid) throws JSONException {
        JSONObject offer = offer(mid);
        if (offer == null) {
            return result(1, "unknown_offer");
        }
        if (isRewarded(user, mid)) {
            return result(2, "already_rewarded");
        }
        if (!triedSet(user).contains(mid)) {
            return result(3, "not_tried");
        }
        rewardsOf(user).add(offer);
        return result(0, "reward_ok");
    }

    private JSONObject buy(String user, String reqPoint) throws JSONException {
        int amount;
        try {
            amount = Integer.parseInt(reqPoint);
        } catch (NumberFormatException e) {
            amount = -1;
        }
        int total = total(user);
        if (amount <= 0 || amount > total) {
            return result(1, "not_enough_points");
        }
        spent.merge(user, amount, Integer::sum);
        return result(0, "ok").put("remind_point", String.valueOf(total - amount));
    }

    private JSONObject inquiry(Map<String, String> p) throws JSONException {
        for (String key : new String[]{"ad_type", "mid", "uname", "uemail", "uphone", "context"}) {
            String value = p.get(key);
            if (value == null || value.isEmpty()) {
                return result(1, "missing_field");
            }
        }
        inquiries.add(p);
        return result(0, "ok");
    }

    private JSONObject cpa(Map<String, String> p) throws JSONException {
        String action = p.get("action");
        if (!"1".equals(action) && !"2".equals(action) && !"3".equals(action) && !"4".equals(action)) {
            return result(1, "unknown_action");
        }
        if ("2".equals(action)) {
            for (Map<String, String> event : cpaEvents) {
                if ("2".equals(event.get("action")) && event.get("pid").equals(p.get("pid"))
                        && event.get("advid").equals(p.get("advid"))) {
                    return result(1, "already_joined");
                }
            }
        }
        cpaEvents.add(p);
        return result(0, "ok");
    }

    private JSONObject items(List<JSONObject> offers, boolean withMid) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject offer : offers) {
            JSONObject item = new JSONObject().put("ad_title", offer.getString("ad_title"));
            item.put(withMid ? "mid" : "ad_coin", offer.getString(withMid ? "mid" : "ad_coin"));
            items.put(item);
        }
        return new JSONObject().put("status", "ok").put("item_cnt", items.length()).put("item_list", items);
    }

    private List<JSONObject> triedOffers(String user) throws JSONException {
        List<JSONObject> offers = new ArrayList<>();
        for (String mid : triedSet(user)) {
            offers.add(offer(mid));
        }
        return offers;
    }

    private int total(String user) throws JSONException {
        int sum = 0;
        for (JSONObject offer : rewardsOf(user)) {
            sum += Integer.parseInt(offer.getString("ad_coin"));
        }
        return sum - spent.getOrDefault(user, 0);
    }

    private boolean isRewarded(String user, String mid) throws JSONException {
        for (JSONObject offer : rewardsOf(user)) {
            if (offer.getString("mid").equals(mid)) {
                return true;
            }
        }
        return false;
    }

    private Set<String> triedSet(String user) {
        return tried.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    private List<JSONObject> rewardsOf(String user) {
        return rewarded.computeIfAbsent(user, k -> new ArrayList<>());
    }

    private JSONObject offer(String mid) throws JSONException {
        JSONArray offers = data.getJSONArray("offers");
        for (int i = 0; i < offers.length(); i++) {
            if (offers.getJSONObject(i).getString("mid").equals(mid)) {
                return offers.getJSONObject(i);
            }
        }
        return null;
    }

    private boolean isMedia(String pid) throws JSONException {
        JSONArray media = data.getJSONArray("media");
        for (int i = 0; i < media.length(); i++) {
            if (media.getString(i).equals(pid)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject result(int code, String messageKey) throws JSONException {
        return new JSONObject().put("res_code", code).put("res_msg", data.getJSONObject("messages").getString(messageKey));
    }
}

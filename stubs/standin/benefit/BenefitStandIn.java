/*
 * Stand-in for the reward SDK's servers (not the real ones, which cannot be reached from here):
 * sessions, units, the ad, article and shopping-category lists of stubs/standin/benefit/data.json, base
 * rewards, reward requests (checked against their checksum), beacons, push settings, the inquiry
 * page and the ext-auth providers and account link. It keeps what the SDK sends.
 */
package standin.benefit;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import standin.StandInServer;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BenefitStandIn implements HttpHandler {

    /** The system property the SDK reads its base URL from. */
    public static final String HOST_PROPERTY = "com.zenvitec.buzzad.benefit.host";

    private static BenefitStandIn instance;

    private final String dataText;
    private String base = "";
    private JsonObject data;

    /** user id -> session (session_key, token, device_id) */
    public final Map<String, Map<String, String>> sessions = new LinkedHashMap<>();
    /** every reward request accepted: its parameters */
    public final List<Map<String, String>> rewards = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** every reward request refused, with why */
    public final List<String> refusedRewards = Collections.synchronizedList(new ArrayList<String>());
    public final List<Map<String, String>> rewardEvents = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** called beacon and impression URLs (path and query) */
    public final List<String> beacons = Collections.synchronizedList(new ArrayList<String>());
    /** unit:user pairs that received the base reward */
    public final Set<String> baseRewarded = Collections.synchronizedSet(new HashSet<String>());
    /** campaign:user pairs whose action the advertiser reported (POST v1/conversions) */
    public final Set<String> conversions = Collections.synchronizedSet(new HashSet<String>());
    /** ext-auth session -> linked provider key */
    public final Map<String, String> linkedAccounts = Collections.synchronizedMap(new HashMap<String, String>());

    private BenefitStandIn(String dataText) {
        this.dataText = dataText;
    }

    /** Starts the stand-in once, points the SDK's host setting at it and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (instance == null) {
            String text = new String(Files.readAllBytes(Paths.get("stubs/standin/benefit/data.json")), StandardCharsets.UTF_8);
            instance = new BenefitStandIn(text);
        }
        String url = StandInServer.start("benefit", instance);
        instance.setBase(url);
        System.setProperty(HOST_PROPERTY, url + "/");
        return url;
    }

    public static synchronized BenefitStandIn get() {
        return instance;
    }

    private synchronized void setBase(String url) {
        if (!url.equals(base)) {
            base = url;
            data = JsonParser.parseString(dataText.replace("{base}", url)).getAsJsonObject();
        }
    }

    /** Forgets what the SDK wrote, for a fresh start. */
    public synchronized void reset() {
        sessions.clear();
        rewards.clear();
        refusedRewards.clear();
        rewardEvents.clear();
        beacons.clear();
        baseRewarded.clear();
        conversions.clear();
        linkedAccounts.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> params = StandInServer.params(exchange);
        try {
            if (path.equals("/v1/sessions") && method.equals("POST")) {
                session(exchange, params);
            } else if (path.equals("/v1/ads")) {
                ads(exchange, params);
            } else if (path.equals("/v1/articles")) {
                page(exchange, params, "articles", data.getAsJsonArray("articles"));
            } else if (path.equals("/v1/cps-categories")) {
                json(exchange, 200, data.get("cps_categories"));
            } else if (path.equals("/v1/base-rewards") && method.equals("GET")) {
                baseReward(exchange, params);
            } else if (path.equals("/v1/base-rewards") && method.equals("POST")) {
                receiveBaseReward(exchange, params);
            } else if (path.equals("/v1/rewards") && method.equals("POST")) {
                reward(exchange, params);
            } else if (path.equals("/v1/rewards/conversion")) {
                conversionCheck(exchange, params);
            } else if (path.equals("/v1/conversions") && method.equals("POST")) {
                conversions.add(params.get("campaign_id") + ":" + params.get("unit_device_token"));
                StandInServer.reply(exchange, 200, "application/json", "{}");
            } else if (path.equals("/v1/reward-events")) {
                rewardEvents.add(params);
                StandInServer.reply(exchange, 200, "application/json", "{}");
            } else if (path.startsWith("/beacon/")) {
                beacons.add(exchange.getRequestURI().toString());
                StandInServer.reply(exchange, 200, "text/plain", "");
            } else if (path.startsWith("/v3/units/")) {
                JsonElement unit = data.getAsJsonObject("units").get(path.substring("/v3/units/".length()));
                json(exchange, unit == null ? 404 : 200, unit == null ? JsonParser.parseString("{\"message\":\"unknown unit\"}") : unit);
            } else if (path.equals("/push/configs")) {
                json(exchange, 200, data.get("push_configs"));
            } else if (path.equals("/inquiry")) {
                StandInServer.reply(exchange, 200, "text/html", "<html><body><h1>Inquiry</h1><p>unit "
                        + params.get("unit_id") + ", user " + params.get("unit_device_token") + "</p></body></html>");
            } else if (path.startsWith("/landing/") || path.startsWith("/articles/")) {
                StandInServer.reply(exchange, 200, "text/html", "<html><body>" + path + "</body></html>");
            } else if (path.equals("/v1/extauth/providers")) {
                providers(exchange, params);
            } else if (path.equals("/extauth/login")) {
                extauthLogin(exchange, params);
            } else if (path.equals("/v1/extauth/account")) {
                account(exchange);
            } else if (path.startsWith("/v1/extauth/providers/") && path.endsWith("/authorization")) {
                authorization(exchange, path);
            } else {
                StandInServer.reply(exchange, 404, "application/json", "{\"message\":\"unknown\"}");
            }
        } catch (RuntimeException e) {
            StandInServer.reply(exchange, 500, "application/json", "{\"message\":\"" + e + "\"}");
        }
    }

    private void session(HttpExchange exchange, Map<String, String> params) throws IOException {
        String userId = params.get("user_id");
        if (userId == null || userId.isEmpty() || !params.containsKey("app_id")) {
            StandInServer.reply(exchange, 400, "application/json", "{\"message\":\"app_id and user_id are required\"}");
            return;
        }
        Map<String, String> session;
        synchronized (sessions) {
            session = sessions.get(userId);
            if (session == null) {
                session = new LinkedHashMap<>();
                session.put("session_key", UUID.randomUUID().toString());
                session.put("token", UUID.randomUUID().toString());
                session.put("device_id", String.valueOf(sessions.size() + 1));
                sessions.put(userId, session);
            }
            session.put("ifa", params.get("ad_id"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("session_key", session.get("session_key"));
        out.addProperty("token", session.get("token"));
        out.addProperty("user_device_id", Integer.parseInt(session.get("device_id")));
        json(exchange, 200, out);
    }

    /** The ads of the revenue types asked for ("EXCPS" means all but CPS) and of the CPS category. */
    private void ads(HttpExchange exchange, Map<String, String> params) throws IOException {
        String revenueTypes = params.get("revenue_types");
        String cpsCategory = params.get("cps_category");
        JsonArray selected = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject();
            String type = ad.get("revenue_type").getAsString();
            if (revenueTypes != null && !revenueTypes.isEmpty()) {
                boolean allButCps = revenueTypes.contains("\"EXCPS\"");
                boolean listed = revenueTypes.contains("\"" + type + "\"");
                if (!(listed || (allButCps && !type.equals("CPS")))) {
                    continue;
                }
            }
            if (cpsCategory != null && ad.has("product")
                    && !cpsCategory.equals(ad.getAsJsonObject("product").get("category").getAsString())) {
                continue;
            }
            selected.add(ad);
        }
        page(exchange, params, "ads", selected);
    }

    /** One page of items; query_key is the index of the next page's first item. */
    private void page(HttpExchange exchange, Map<String, String> params, String name, JsonArray items) throws IOException {
        int size = params.containsKey("size") ? Integer.parseInt(params.get("size")) : data.get("page_size").getAsInt();
        int from = params.containsKey("query_key") ? Integer.parseInt(params.get("query_key")) : 0;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            page.add(items.get(i));
        }
        JsonObject result = new JsonObject();
        result.add(name, page);
        result.addProperty("query_key", String.valueOf(from + page.size()));
        JsonObject out = new JsonObject();
        out.addProperty("message", "ok");
        out.addProperty("code", 0);
        out.add("result", result);
        json(exchange, 200, out);
    }

    private void baseReward(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonObject reward = data.getAsJsonObject("base_reward").deepCopy();
        if (baseRewarded.contains(params.get("unit_id") + ":" + params.get("unit_device_token"))) {
            reward.addProperty("amount", 0);
        }
        json(exchange, 200, reward);
    }

    private void receiveBaseReward(HttpExchange exchange, Map<String, String> params) throws IOException {
        boolean added = baseRewarded.add(params.get("unit_id") + ":" + params.get("unit_device_token"));
        StandInServer.reply(exchange, added ? 200 : 409, "application/json", "{}");
    }

    /** A reward is given once per campaign and user, and only with the right checksum. */
    private void reward(HttpExchange exchange, Map<String, String> params) throws IOException {
        String expected = checksum(params);
        if (!expected.equals(params.get("checksum"))) {
            refusedRewards.add("checksum " + params.get("campaign_id"));
            StandInServer.reply(exchange, 400, "application/json", "{\"message\":\"checksum mismatch\"}");
            return;
        }
        synchronized (rewards) {
            for (Map<String, String> earlier : rewards) {
                if (earlier.get("campaign_id").equals(params.get("campaign_id"))
                        && earlier.get("unit_device_token").equals(params.get("unit_device_token"))) {
                    refusedRewards.add("participated " + params.get("campaign_id"));
                    StandInServer.reply(exchange, 409, "application/json", "{\"message\":\"already participated\"}");
                    return;
                }
            }
            rewards.add(params);
        }
        StandInServer.reply(exchange, 200, "application/json", "{}");
    }

    private void conversionCheck(HttpExchange exchange, Map<String, String> params) throws IOException {
        String key = params.get("campaign_id") + ":" + params.get("unit_device_token");
        StandInServer.reply(exchange, conversions.contains(key) ? 200 : 412, "application/json", "{}");
    }

    /** The MD5 the SDK's ChecksumBuilder makes from the same fields. */
    static String checksum(Map<String, String> p) {
        String text = String.format(Locale.US, "buz:%s:%s:%s:%s:%s:%s:%s:%s:%s:%d:%d:%d",
                p.get("device_id"), p.get("ifa"), p.get("unit_device_token"), p.get("app_id"),
                p.get("campaign_id"), p.get("campaign_type"), p.get("campaign_name"), p.get("campaign_owner_id"),
                p.get("campaign_is_media"), toInt(p.get("slot")), toInt(p.get("reward")), toInt(p.get("base_reward")));
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int toInt(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private void providers(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("extauth_providers")) {
            JsonObject provider = element.getAsJsonObject().deepCopy();
            provider.addProperty("login_url", base + "/extauth/login?provider=" + provider.get("key").getAsString()
                    + "&session=" + sessionOf(exchange));
            out.add(provider);
        }
        json(exchange, 200, out);
    }

    /** The provider's login page: logging in links the account to the ext-auth session. */
    private void extauthLogin(HttpExchange exchange, Map<String, String> params) throws IOException {
        linkedAccounts.put(params.get("session"), params.get("provider"));
        StandInServer.reply(exchange, 200, "text/html", "<html><body>Linked " + params.get("provider") + "</body></html>");
    }

    private void account(HttpExchange exchange) throws IOException {
        String provider = linkedAccounts.get(sessionOf(exchange));
        if (provider == null) {
            StandInServer.reply(exchange, 401, "application/json", "{\"message\":\"not linked\"}");
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("account_id", provider + "-" + sessionOf(exchange).substring(0, 8));
        json(exchange, 200, out);
    }

    private void authorization(HttpExchange exchange, String path) throws IOException {
        String provider = path.substring("/v1/extauth/providers/".length(), path.length() - "/authorization".length());
        JsonObject out = new JsonObject();
        out.addProperty("granted", provider.equals(linkedAccounts.get(sessionOf(exchange))));
        json(exchange, 200, out);
    }

    /** The ext-auth session of the request; a new one is handed out when it has none. */
    private String sessionOf(HttpExchange exchange) {
        String session = exchange.getRequestHeaders().getFirst("X-Extauth-Session");
        if (session == null) {
            session = UUID.randomUUID().toString();
            exchange.getResponseHeaders().set("X-Extauth-Session", session);
        }
        return session;
    }

    private static void json(HttpExchange exchange, int status, JsonElement body) throws IOException {
        StandInServer.reply(exchange, status, "application/json", new Gson().toJson(body));
    }
}

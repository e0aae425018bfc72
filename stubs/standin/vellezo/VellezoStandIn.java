/*
 * Stand-in for the Vellezo offerwall server (not the real one, which cannot be reached from here).
 * It serves the ad list, tabs and reward types of stubs/standin/vellezo/data.json, keeps the
 * participations, postbacks and impressions the SDK sends, and marks an ad completed for a user
 * once its participation is posted back.
 */
package standin.vellezo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import standin.StandInServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class VellezoStandIn implements HttpHandler {

    /** One participation: who joined which ad, under which click key. */
    public static final class Participation {
        public final String uid;
        public final int adId;
        public final String clickKey;

        Participation(String uid, int adId, String clickKey) {
            this.uid = uid;
            this.adId = adId;
            this.clickKey = clickKey;
        }
    }

    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    private final JsonObject data;
    private final Map<String, Participation> participations = new LinkedHashMap<>();
    private final List<String> postbacks = new ArrayList<>();
    private final List<String> impressions = new ArrayList<>();
    private final Set<String> completed = new HashSet<>();

    private static VellezoStandIn instance;

    public VellezoStandIn(JsonObject data) {
        this.data = data;
    }

    /** Starts the stand-in once (data from stubs/standin/vellezo/data.json) and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (instance == null) {
            String text = new String(Files.readAllBytes(Paths.get("stubs/standin/vellezo/data.json")), StandardCharsets.UTF_8);
            instance = new VellezoStandIn(JsonParser.parseString(text).getAsJsonObject());
        }
        return StandInServer.start("vellezo", instance);
    }

    public static synchronized VellezoStandIn get() {
        return instance;
    }

    public synchronized List<Participation> participations() {
        return new ArrayList<>(participations.values());
    }

    public synchronized List<String> postbacks() {
        return new ArrayList<>(postbacks);
    }

    public synchronized List<String> impressions() {
        return new ArrayList<>(impressions);
    }

    /** Forgets what the SDK wrote, for a fresh start. */
    public synchronized void reset() {
        participations.clear();
        postbacks.clear();
        impressions.clear();
        completed.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String[] parts = path.replaceAll("^/+|/+$", "").split("/");
        synchronized (this) {
            exchange.getResponseHeaders().set("X-Server-Time", TIME.format(new Date()));
            if ("GET".equals(method) && path.equals("/ads")) {
                adList(exchange);
            } else if ("GET".equals(method) && parts.length == 2 && parts[0].equals("ads")) {
                detail(exchange, Integer.parseInt(parts[1]));
            } else if ("POST".equals(method) && parts.length == 3 && parts[0].equals("ads") && parts[2].equals("participate")) {
                participate(exchange, Integer.parseInt(parts[1]));
            } else if ("POST".equals(method) && path.equals("/impressions")) {
                impressions.add(StandInServer.body(exchange));
                StandInServer.reply(exchange, 200, "application/json", "{}");
            } else if ("POST".equals(method) && path.equals("/postback")) {
                postback(exchange);
            } else if ("GET".equals(method) && path.equals("/contact")) {
                StandInServer.reply(exchange, 200, "text/html", "<html><body><h1>이용문의</h1></body></html>");
            } else {
                error(exchange, 404, 404, "not found");
            }
        }
    }

    private void adList(HttpExchange exchange) throws IOException {
        String uid = StandInServer.params(exchange).getOrDefault("uid", "");
        JsonArray ads = new JsonArray();
        for (JsonElement ad : data.getAsJsonArray("ads")) {
            ads.add(forUser(ad.getAsJsonObject(), uid));
        }
        JsonObject body = new JsonObject();
        body.add("ads", ads);
        body.add("tabs", data.get("tabs"));
        body.add("reward_types", data.get("reward_types"));
        long now = System.currentTimeMillis();
        exchange.getResponseHeaders().set("X-Expired-At", TIME.format(new Date(now + 10 * 60 * 1000)));
        exchange.getResponseHeaders().set("X-Tooltip-Expired-At", TIME.format(new Date(now + 10 * 60 * 1000)));
        StandInServer.reply(exchange, 200, "application/json", body.toString());
    }

    private void detail(HttpExchange exchange, int adId) throws IOException {
        String uid = StandInServer.params(exchange).getOrDefault("uid", "");
        JsonObject ad = find(adId);
        if (ad == null) {
            error(exchange, 404, 404, "해당 광고를 찾을 수 없습니다.");
            return;
        }
        StandInServer.reply(exchange, 200, "application/json", forUser(ad, uid).toString());
    }

    private void participate(HttpExchange exchange, int adId) throws IOException {
        String uid = StandInServer.params(exchange).getOrDefault("uid", "");
        JsonObject ad = find(adId);
        if (ad == null) {
            error(exchange, 404, 404, "해당 광고를 찾을 수 없습니다.");
        } else if (uid.isEmpty()) {
            error(exchange, 401, 401, "로그인이 필요합니다.");
        } else if (completed.contains(uid + ":" + adId)) {
            error(exchange, 400, 309, "이미 참여한 이벤트 입니다.");
        } else {
            Participation p = new Participation(uid, adId, UUID.randomUUID().toString());
            participations.put(p.clickKey, p);
            JsonObject body = new JsonObject();
            body.addProperty("click_key", p.clickKey);
            body.addProperty("landing_url", ad.get("landing_url").getAsString());
            StandInServer.reply(exchange, 200, "application/json", body.toString());
        }
    }

    private void postback(HttpExchange exchange) throws IOException {
        String clickKey = StandInServer.params(exchange).getOrDefault("click_key", "");
        Participation p = participations.get(clickKey);
        if (p == null) {
            error(exchange, 404, 404, "unknown click key");
            return;
        }
        postbacks.add(clickKey);
        completed.add(p.uid + ":" + p.adId);
        StandInServer.reply(exchange, 200, "application/json", "{\"result\":\"ok\"}");
    }

    private JsonObject find(int adId) {
        for (JsonElement ad : data.getAsJsonArray("ads")) {
            if (ad.getAsJsonObject().get("id").getAsInt() == adId) {
                return ad.getAsJsonObject();
            }
        }
        return null;
    }

    /** The ad as this user sees it: completed once posted back, and then no longer joinable. */
    private JsonObject forUser(JsonObject ad, String uid) {
        JsonObject copy = ad.deepCopy();
        boolean done = completed.contains(uid + ":" + ad.get("id").getAsInt());
        copy.addProperty("completed", done ? 1 : 0);
        copy.remove("landing_url");
        return copy;
    }

    private static void error(HttpExchange exchange, int status, int code, String message) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        StandInServer.reply(exchange, status, "application/json", new Gson().toJson(body));
    }
}

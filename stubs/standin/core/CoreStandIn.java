/*
 * Stand-in for the core libraries' servers (remote config, points, units, sessions, ads, BI, weather), which cannot be
 * reached from here. It answers from stubs/standin/core/data.json and keeps what the SDKs write
 * (sessions, BI event uploads) and every request's path and headers in memory.
 */
package standin.core;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CoreStandIn implements HttpHandler {

    private static final String DATA = "stubs/standin/core/data.json";

    private final JsonObject data;
    private final List<Map<String, String>> sessions = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final List<JsonObject> biUploads = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private CoreStandIn(JsonObject data) {
        this.data = data;
    }

    private static CoreStandIn instance;

    /** Starts the stand-in (once), points the BI library's host settings at it and returns its base URL. */
    public static synchronized String start() {
        if (instance == null) {
            try {
                String text = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
                instance = new CoreStandIn(JsonParser.parseString(text).getAsJsonObject());
            } catch (IOException e) {
                throw new IllegalStateException("no " + DATA, e);
            }
        }
        String base = StandInServer.start("core", instance);
        System.setProperty("com.zenvitec.bi.host", base);
        System.setProperty("com.zenvitec.bi.data.repository.app.host", base);
        return base;
    }

    /** The session requests received so far, each as its form fields. */
    public static List<Map<String, String>> sessions() {
        return new ArrayList<>(instance.sessions);
    }

    /** The BI event uploads received so far, each as its JSON body. */
    public static List<JsonObject> biUploads() {
        return new ArrayList<>(instance.biUploads);
    }

    /** Every request received so far: "path" and each header (lower-case name, first value). */
    public static List<Map<String, String>> requests() {
        return new ArrayList<>(instance.requests);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> request = new LinkedHashMap<>();
        request.put("path", path);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        requests.add(request);
        if (path.startsWith("/events/")) {
            biUploads.add(JsonParser.parseString(StandInServer.body(exchange)).getAsJsonObject());
            JsonObject answer = new JsonObject();
            answer.add("event_type_filter", data.get("bi_event_type_filter"));
            json(exchange, 200, answer);
            return;
        }
        Map<String, String> params = StandInServer.params(exchange);
        try {
            if (path.equals("/v1/configs")) {
                JsonElement configs = data.getAsJsonObject("configs").get(params.get("app_id"));
                JsonObject answer = new JsonObject();
                answer.add("configs", configs == null ? new JsonArray() : configs);
                json(exchange, 200, answer);
            } else if (path.equals("/v1/balance")) {
                String token = bearer(exchange);
                JsonElement amount = token == null ? null : data.getAsJsonObject("points").get(token);
                if (amount == null) {
                    json(exchange, 401, error("unknown token"));
                    return;
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("amount", amount.getAsString());
                json(exchange, 200, answer);
            } else if (path.equals("/v1/app-config")) {
                JsonElement config = data.getAsJsonObject("app_configs")
                        .get(exchange.getRequestHeaders().getFirst("Buzz-App-ID"));
                if (config == null) {
                    json(exchange, 404, error("unknown app"));
                } else {
                    json(exchange, 200, config);
                }
            } else if (path.startsWith("/v3/units/")) {
                JsonElement unit = data.getAsJsonObject("units").get(path.substring("/v3/units/".length()));
                if (unit == null) {
                    json(exchange, 404, error("unknown unit"));
                } else {
                    json(exchange, 200, unit);
                }
            } else if (path.equals("/api/init_sdk/")) {
                JsonElement app = data.getAsJsonObject("bi_apps").get(params.get("app_id"));
                if (app == null) {
                    json(exchange, 404, error("unknown app"));
                } else {
                    json(exchange, 200, app);
                }
            } else if (path.equals("/v1/locations/city")) {
                json(exchange, 200, nearestLocation(Double.parseDouble(params.get("latitude")),
                        Double.parseDouble(params.get("longitude"))));
            } else if (path.equals("/v1/locations")) {
                String query = params.get("query") == null ? "" : params.get("query").toLowerCase();
                JsonArray found = new JsonArray();
                for (JsonElement location : data.getAsJsonArray("weather_locations")) {
                    if (location.getAsJsonObject().get("name").getAsString().toLowerCase().contains(query)) {
                        found.add(location);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("locations", found);
                json(exchange, 200, answer);
            } else if (path.startsWith("/v1/weather/")) {
                JsonElement weather = data.getAsJsonObject("weather").get(params.get("region_code"));
                String kind = path.substring("/v1/weather/".length());
                if (weather == null || !weather.getAsJsonObject().has(kind)) {
                    json(exchange, 404, error("no weather for " + params.get("region_code")));
                    return;
                }
                JsonObject answer = weather.getAsJsonObject().getAsJsonObject(kind).deepCopy();
                int maxCount = params.get("max_count") == null ? 0 : Integer.parseInt(params.get("max_count"));
                if (answer.has("forecasts") && maxCount > 0) {
                    JsonArray limited = new JsonArray();
                    JsonArray forecasts = answer.getAsJsonArray("forecasts");
                    for (int i = 0; i < Math.min(maxCount, forecasts.size()); i++) {
                        limited.add(forecasts.get(i));
                    }
                    answer.add("forecasts", limited);
                }
                json(exchange, 200, answer);
            } else if (path.equals("/v3/ads")) {
                if (params.get("session_key") == null || params.get("session_key").isEmpty()) {
                    json(exchange, 401, error("no session"));
                    return;
                }
                JsonArray all = data.getAsJsonArray("ads");
                int from = params.get("cursor") == null ? 0 : Integer.parseInt(params.get("cursor"));
                int size = params.get("size") == null ? 10 : Integer.parseInt(params.get("size"));
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(all.size(), from + size); i++) {
                    page.add(all.get(i));
                }
                JsonObject result = new JsonObject();
                result.add("ads", page);
                if (from + size < all.size()) {
                    result.addProperty("cursor", String.valueOf(from + size));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("message", "ok");
                answer.addProperty("code", 0);
                answer.add("result", result);
                json(exchange, 200, answer);
            } else if (path.equals("/v1/sessions") && "POST".equals(exchange.getRequestMethod())) {
                sessions.add(params);
                JsonObject answer = new JsonObject();
                answer.addProperty("session_key", "session-" + params.get("user_id") + "-" + sessions.size());
                answer.addProperty("user_device_id", sessions.size());
                json(exchange, 200, answer);
            } else {
                json(exchange, 404, error("no such path " + path));
            }
        } catch (RuntimeException e) {
            json(exchange, 500, error(String.valueOf(e)));
        }
    }

    private JsonObject nearestLocation(double latitude, double longitude) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : data.getAsJsonArray("weather_locations")) {
            JsonObject location = element.getAsJsonObject();
            double dLat = location.get("latitude").getAsDouble() - latitude;
            double dLon = location.get("longitude").getAsDouble() - longitude;
            double distance = dLat * dLat + dLon * dLon;
            if (distance < best) {
                best = distance;
                nearest = location;
            }
        }
        return nearest;
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring("Bearer ".length()) : null;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    private static void json(HttpExchange exchange, int status, JsonElement body) throws IOException {
        StandInServer.reply(exchange, status, "application/json", new Gson().toJson(body));
    }
}

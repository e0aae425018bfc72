/*
 * Stand-in for the core libraries' servers (remote config, points, units, sessions), which cannot be
 * reached from here. It answers from stubs/standin/core/data.json and keeps what the SDKs write
 * (sessions) in memory.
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
import java.util.List;
import java.util.Map;

public final class CoreStandIn implements HttpHandler {

    private static final String DATA = "stubs/standin/core/data.json";

    private final JsonObject data;
    private final List<Map<String, String>> sessions = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private CoreStandIn(JsonObject data) {
        this.data = data;
    }

    private static CoreStandIn instance;

    /** Starts the stand-in (once) and returns its base URL. */
    public static synchronized String start() {
        if (instance == null) {
            try {
                String text = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
                instance = new CoreStandIn(JsonParser.parseString(text).getAsJsonObject());
            } catch (IOException e) {
                throw new IllegalStateException("no " + DATA, e);
            }
        }
        return StandInServer.start("core", instance);
    }

    /** The session requests received so far, each as its form fields. */
    public static List<Map<String, String>> sessions() {
        return new ArrayList<>(instance.sessions);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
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

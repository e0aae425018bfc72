/*
 * Stand-in for the video ad server the player's use cases call (not the real one, which cannot be
 * reached from here): the VAST response of each campaign in stubs/standin/video/data.json, the
 * click that opens a video session (answered with the session's minimum time, postback URL and
 * final landing beacon), the reward postback of that session (once), the event beacons, and the
 * ad clip (clip.mp4 beside this file: a ten-second silent placeholder) and its thumbnail (thumbnail.png,
 * a plain solid placeholder). It keeps what the SDK sends.
 */
package standin.video;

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
import java.util.UUID;

public final class VideoStandIn implements HttpHandler {

    private static VideoStandIn instance;

    private final String dataText;
    private String base = "";

    /** session id -> campaign id, one per click */
    public final Map<String, String> sessions = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** session ids whose reward postback was accepted */
    public final List<String> rewarded = Collections.synchronizedList(new ArrayList<String>());
    /** every click, beacon and landing URL called (path and query) */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private VideoStandIn(String dataText) {
        this.dataText = dataText;
    }

    /** Starts the stand-in once and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (instance == null) {
            String text = new String(Files.readAllBytes(Paths.get("stubs/standin/video/data.json")), StandardCharsets.UTF_8);
            instance = new VideoStandIn(text);
        }
        instance.base = StandInServer.start("video", instance);
        return instance.base;
    }

    public static synchronized VideoStandIn get() {
        return instance;
    }

    /** The campaign of the data file, with the stand-in's base URL filled in. */
    public JsonObject campaign(long id) {
        JsonArray campaigns = JsonParser.parseString(dataText.replace("{base}", base))
                .getAsJsonObject().getAsJsonArray("campaigns");
        for (JsonElement element : campaigns) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String[] parts = path.split("/");
        if (parts.length < 4 || !"video".equals(parts[1])) {
            StandInServer.reply(exchange, 404, "text/plain", "no such path");
            return;
        }
        String command = parts[2];
        String id = parts[3];
        if ("vast".equals(command)) {
            JsonObject campaign = campaign(parseId(id));
            if (campaign == null) {
                StandInServer.reply(exchange, 404, "text/plain", "no such campaign");
            } else {
                StandInServer.reply(exchange, 200, "text/xml", campaign.get("vast").getAsString());
            }
        } else if ("click".equals(command)) {
            calls.add(path + (query == null ? "" : "?" + query));
            JsonObject campaign = campaign(parseId(id));
            if (campaign == null) {
                StandInServer.reply(exchange, 404, "application/json", "{}");
                return;
            }
            String sessionId = UUID.randomUUID().toString();
            sessions.put(sessionId, id);
            JsonObject answer = new JsonObject();
            answer.add("minimum_time", campaign.get("minimum_time"));
            answer.addProperty("postback_url", base + "/video/postback/" + id);
            answer.addProperty("session_id", sessionId);
            answer.addProperty("final_landing_beacon", base + "/video/beacon/" + id + "?event=final_landing");
            answer.addProperty("visible_final", campaign.get("visible_final").getAsBoolean());
            StandInServer.reply(exchange, 200, "application/json", answer.toString());
        } else if ("postback".equals(command)) {
            String sessionId = StandInServer.params(exchange).get("session_id");
            if (sessionId == null || !id.equals(sessions.get(sessionId))) {
                StandInServer.reply(exchange, 400, "application/json", "{\"error\":\"unknown session\"}");
            } else if (rewarded.contains(sessionId)) {
                StandInServer.reply(exchange, 409, "application/json", "{\"error\":\"already rewarded\"}");
            } else {
                rewarded.add(sessionId);
                StandInServer.reply(exchange, 200, "application/json", "{}");
            }
        } else if ("media".equals(command)) {
            calls.add(path);
            boolean picture = id.endsWith(".png");
            byte[] clip = Files.readAllBytes(Paths.get(picture ? "stubs/standin/video/thumbnail.png" : "stubs/standin/video/clip.mp4"));
            exchange.getResponseHeaders().set("Content-Type", picture ? "image/png" : "video/mp4");
            exchange.sendResponseHeaders(200, clip.length);
            exchange.getResponseBody().write(clip);
            exchange.close();
        } else if ("beacon".equals(command) || "landing".equals(command)) {
            calls.add(path + (query == null ? "" : "?" + query));
            StandInServer.reply(exchange, 200, "text/html", "landing".equals(command) ? "<html><body>" + id + "</body></html>" : "");
        } else {
            StandInServer.reply(exchange, 404, "text/plain", "no such path");
        }
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

/*
 * Stand-in for the lock-screen SDK's server (part lockscreen), not the real one: it answers the
 * SDK's calls (device init, allocation, ads and articles, sessions, unlock, rewards, events,
 * reports, privacy policy, users and referrals, promotions, channels and categories, content
 * config, video streams) from data.json beside this file, and keeps what the SDK sends: devices, unlocks and the
 * points they earned, rewards, events, reports, consents, configs. Every request is in record().
 */
package standin.lockscreen;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.StandInServer;

public final class LockscreenStandIn {

    private static final File DIR = new File(System.getProperty("user.dir"), "stubs/standin/lockscreen");
    private static final List<String> RECORD = Collections.synchronizedList(new ArrayList<String>());
    /** unit_device_token -> device id */
    private static final Map<String, Integer> DEVICES = new HashMap<>();
    /** device id -> points earned */
    private static final Map<Integer, Integer> POINTS = new HashMap<>();
    /** device id -> consent given */
    private static final Map<Integer, Boolean> CONSENTS = new HashMap<>();
    /** device id -> referrer code */
    private static final Map<Integer, String> REFERRALS = new HashMap<>();
    /** device id -> content config (bookmarks, followings, unfollowings) */
    private static final Map<String, Map<String, String>> CONTENT_CONFIGS = new HashMap<>();
    private static JSONObject data;
    private static int nextDeviceId;
    private static String base;

    private LockscreenStandIn() {
    }

    /** Starts the stand-in once, points the SDK's host setting at it and returns its base URL. */
    public static synchronized String start() {
        if (base != null) {
            return base;
        }
        try {
            data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8));
            nextDeviceId = data.getInt("next_device_id");
        } catch (Exception e) {
            throw new IllegalStateException("stand-in data.json", e);
        }
        base = StandInServer.start("lockscreen", LockscreenStandIn::handle);
        System.setProperty("com.zenvitec.buzzscreen.sdk.host", base + "/");
        return base;
    }

    /** Every request the SDK sent, as "METHOD path params". */
    public static List<String> record() {
        synchronized (RECORD) {
            return new ArrayList<>(RECORD);
        }
    }

    /** The points the server credited to the device. */
    public static synchronized int points(int deviceId) {
        return POINTS.containsKey(deviceId) ? POINTS.get(deviceId) : 0;
    }

    private static void json(HttpExchange exchange, Object body) throws IOException {
        StandInServer.reply(exchange, 200, "application/json", body.toString());
    }

    private static void ok(HttpExchange exchange) throws IOException {
        StandInServer.reply(exchange, 200, "application/json", "{}");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = StandInServer.params(exchange);
        RECORD.add(method + " " + path + " " + new LinkedHashMap<>(params));
        try {
            synchronized (LockscreenStandIn.class) {
                route(exchange, method, path, params);
            }
        } catch (Exception e) {
            StandInServer.reply(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static int deviceOf(Map<String, String> params) {
        String id = params.get("device_id");
        try {
            return id == null ? 0 : Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject campaign(long id) throws Exception {
        JSONArray campaigns = data.getJSONObject("allocation").getJSONArray("campaigns");
        for (int i = 0; i < campaigns.length(); i++) {
            if (campaigns.getJSONObject(i).getLong("id") == id) {
                return campaigns.getJSONObject(i);
            }
        }
        return null;
    }

    private static void route(HttpExchange exchange, String method, String path, Map<String, String> params) throws Exception {
        if (path.equals("init/")) {
            // A device is known by its unit device token; a new one gets the next id.
            String token = params.getOrDefault("unit_device_token", "");
            Integer id = DEVICES.get(token);
            if (id == null) {
                id = nextDeviceId++;
                DEVICES.put(token, id);
            }
            json(exchange, new JSONObject().put("code", 0).put("msg", "ok").put("device", new JSONObject().put("id", id)));
        } else if (path.equals("allocation/")) {
            // Video creatives name their stream relative to this server.
            JSONObject allocation = new JSONObject(data.getJSONObject("allocation").toString());
            JSONArray campaigns = allocation.getJSONArray("campaigns");
            for (int i = 0; i < campaigns.length(); i++) {
                JSONObject creative = campaigns.getJSONObject(i).getJSONObject("creative");
                if (creative.has("streaming_video_url")) {
                    creative.put("streaming_video_url", base + "/" + creative.getString("streaming_video_url"));
                    creative.put("click_url", base + "/" + creative.getString("click_url"));
                }
            }
            json(exchange, allocation);
        } else if (path.matches("videos/\\d+/click")) {
            // A video ad's click: the tracking the player reports to, from the campaign's data.
            String id = path.split("/")[1];
            JSONObject creative = campaign(Long.parseLong(id)).getJSONObject("creative");
            json(exchange, new JSONObject().put("code", 200).put("rawDataClickId", UUID.randomUUID().toString())
                    .put("lineitemId", id).put("unitId", params.getOrDefault("unit_id", "")).put("videoId", id)
                    .put("sessionId", params.getOrDefault("session_id", "")).put("landingUrl", creative.getString("landing_url"))
                    .put("playtimeUrl", base + "/videos/" + id + "/playtime").put("postbackUrl", base + "/videos/" + id + "/postback")
                    .put("minimumTime", creative.getInt("minimum_time")).put("visible_final", true));
        } else if (path.matches("videos/\\d+/(playtime|postback)")) {
            json(exchange, new JSONObject().put("status", "ok"));
        } else if (path.matches("videos/\\d+\\.mp4")) {
            // The stream of a video campaign: its title as the body (no real video is kept here).
            JSONObject campaign = campaign(Long.parseLong(path.replaceAll("\\D+", " ").trim().split(" ")[0]));
            StandInServer.reply(exchange, campaign == null ? 404 : 200, "video/mp4",
                    campaign == null ? "" : campaign.getJSONObject("creative").optString("icon_name"));
        } else if (path.equals("unlock/")) {
            // Credits the reward only for a campaign the server allocated and within what it pays.
            JSONObject campaign = campaign(Long.parseLong(params.getOrDefault("click_campaign_id", "0")));
            int reward = Integer.parseInt(params.getOrDefault("reward", "0"));
            int received = 0;
            if (campaign != null && reward <= campaign.optInt("unlock_reward") + campaign.optInt("base_reward")) {
                received = reward;
                int device = deviceOf(params);
                POINTS.put(device, points(device) + received);
            }
            json(exchange, new JSONObject().put("code", 0).put("reward_received", received));
        } else if (path.equals("rewards")) {
            int device = deviceOf(params);
            int landing = Integer.parseInt(params.getOrDefault("landing_points", params.getOrDefault("reward", "0")));
            POINTS.put(device, points(device) + landing);
            ok(exchange);
        } else if (path.equals("event/") || path.equals("report_campaign/") || path.equals("installed_apps/")) {
            ok(exchange);
        } else if (path.equals("policies/privacy")) {
            if ("POST".equals(method)) {
                CONSENTS.put(deviceOf(params), Boolean.parseBoolean(params.get("isConsented")));
                ok(exchange);
            } else {
                json(exchange, new JSONObject().put("code", 0).put("result", data.getJSONObject("privacy")));
            }
        } else if (path.startsWith("users/")) {
            String[] parts = path.split("/");
            int device = Integer.parseInt(parts[1]);
            if (parts.length > 2 && "referral".equals(parts[2])) {
                REFERRALS.put(device, params.get("code"));
                ok(exchange);
            } else {
                JSONObject user = new JSONObject().put("id", device).put("device_id", device)
                        .put("code", "R" + device).put("referrer_id", referrerId(REFERRALS.get(device)))
                        .put("is_verified", REFERRALS.containsKey(device));
                json(exchange, new JSONObject().put("user", user).put("referral_config", data.getJSONObject("referral_config")));
            }
        } else if (path.startsWith("apps/") && path.endsWith("/promotions")) {
            // Only the promotions of the app named in the path (apps/{appID}/promotions).
            String app = path.split("/")[1];
            JSONArray all = data.getJSONArray("promotions");
            JSONArray promotions = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (app.equals(all.getJSONObject(i).optString("app_id"))) {
                    promotions.put(all.getJSONObject(i));
                }
            }
            json(exchange, new JSONObject().put("code", "0").put("message", "ok").put("promotions", promotions));
        } else if (path.equals("content/channels/")) {
            JSONArray channels = data.getJSONArray("channels");
            String ids = params.get("ids");
            String category = params.get("category_id");
            JSONObject byId = new JSONObject();
            JSONArray list = new JSONArray();
            for (int i = 0; i < channels.length(); i++) {
                JSONObject channel = channels.getJSONObject(i);
                boolean wanted = (ids == null || ("," + ids + ",").contains("," + channel.get("id") + ","))
                        && (category == null || category.equals(channel.optString("category")));
                if (wanted) {
                    byId.put(String.valueOf(channel.get("id")), channel);
                    list.put(channel);
                }
            }
            // Both shapes: the map the V1 client reads, the list the feed reads.
            json(exchange, new JSONObject().put("channels", ids != null && category == null ? byId : list));
        } else if (path.equals("content/categories/")) {
            json(exchange, new JSONObject().put("categories", data.getJSONArray("categories")));
        } else if (path.equals("ads")) {
            json(exchange, new JSONObject().put("code", "0").put("message", "ok")
                    .put("result", new JSONObject().put("ads", data.getJSONArray("ads")).put("settings", new JSONObject())));
        } else if (path.equals("articles")) {
            json(exchange, new JSONObject().put("code", "0").put("message", "ok")
                    .put("result", new JSONObject().put("articles", data.getJSONArray("articles")).put("query_key", UUID.randomUUID().toString())));
        } else if (path.equals("v3/sessions")) {
            json(exchange, new JSONObject().put("code", "0").put("result", new JSONObject().put("session_key", UUID.randomUUID().toString())));
        } else if (path.startsWith("v3/units/")) {
            // the unit of the lock screen: its type and reward/ratio settings
            json(exchange, new JSONObject(data.getJSONObject("unit").toString()).put("id", 1));
        } else if (path.equals("v3/configs")) {
            json(exchange, new JSONObject().put("configs", data.getJSONArray("configs")));
        } else if (path.startsWith("v3/devices/") || path.startsWith("content/config/")) {
            // Device settings and the user's content config are kept as sent.
            String key = path.startsWith("content/config/") ? String.valueOf(deviceOf(params)) : path;
            Map<String, String> config = CONTENT_CONFIGS.computeIfAbsent(key, k -> new HashMap<>());
            if ("GET".equals(method)) {
                json(exchange, new JSONObject().put("config", new JSONObject(config)));
            } else {
                config.putAll(params);
                ok(exchange);
            }
        } else {
            StandInServer.reply(exchange, 404, "text/plain", "not found");
        }
    }

    /** A referral code is "R" and the referrer's device id; the user record names the referrer by id. */
    private static Object referrerId(String code) {
        if (code != null && code.matches("R\\d+")) {
            return Integer.parseInt(code.substring(1));
        }
        return JSONObject.NULL;
    }
}

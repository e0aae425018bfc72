/*
 * Stand-in servers of the small SDKs (part small-sdks), not the real ones: the Zenlero ad server and
 * CDN (VAST ads, creatives, button images, tracking, SDK version check, trace reports), the NAS Wall
 * and AppAll offerwall servers, the Mezzo ad server and the RWD reward server (HTTPS, with the
 * self-signed certificate rwd-standin.p12) and its log server. They answer from data.json beside this
 * file and keep every request the SDKs send (joins, completes, logs, tracking) in record().
 */
package standin.smallsdks;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import standin.StandInServer;

public final class SmallSdksStandIn {

    private static final File DIR = new File(System.getProperty("user.dir"), "stubs/standin/smallsdks");
    private static final List<String> RECORD = Collections.synchronizedList(new ArrayList<String>());
    private static final AtomicInteger SESSIONS = new AtomicInteger();
    private static JSONObject data;
    private static String base;
    private static HttpsServer rwd;

    private SmallSdksStandIn() {
    }

    /** Starts the stand-ins once, points the SDKs' host settings at them and returns the HTTP base. */
    public static synchronized String start() {
        if (base != null) {
            return base;
        }
        try {
            data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in data.json", e);
        }
        base = StandInServer.start("smallsdks", SmallSdksStandIn::handle);
        String logBase = StandInServer.start("smallsdks-rwdlog", SmallSdksStandIn::rwdLog);
        System.setProperty("com.zenlero.sdk.ads.host", base + "/zenlero");
        System.setProperty("com.zenlero.sdk.cdn.host", base + "/zenlero/cdn");
        System.setProperty("com.zenlero.sdk.report.host", base + "/zenlero/report");
        System.setProperty("com.zenlero.sdk.trace.host", base + "/zenlero/trace");
        System.setProperty("com.ixvofen.naswall.host", base + "/naswall/");
        System.setProperty("com.syvanor.adlibrary.host", base + "/appall/");
        System.setProperty("com.velviria.host", base);
        System.setProperty("com.skplanet.rwd.host", startRwd());
        System.setProperty("com.skplanet.rwd.http.host", base + "/rwd");
        System.setProperty("com.skplanet.rwd.log.host", "127.0.0.1");
        System.setProperty("com.skplanet.rwd.log.port", logBase.substring(logBase.lastIndexOf(':') + 1));
        return base;
    }

    /** The data the stand-ins answer from; a test may change it for its own run. */
    public static JSONObject data() {
        return data;
    }

    /** Every request the SDKs sent, as "METHOD path?query body". */
    public static List<String> record() {
        synchronized (RECORD) {
            return new ArrayList<>(RECORD);
        }
    }

    private static String keep(HttpExchange exchange, String body) {
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body);
        RECORD.add(line);
        return line;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = StandInServer.params(exchange);
        keep(exchange, params.toString());
        try {
            if (path.startsWith("/zenlero/")) {
                zenlero(exchange, path.substring("/zenlero".length()));
            } else if (path.startsWith("/naswall/")) {
                naswall(exchange, path.substring("/naswall".length()), params);
            } else if (path.startsWith("/appall/")) {
                appall(exchange, path.substring("/appall".length()), params);
            } else if (path.startsWith("/mezzo/")) {
                mezzo(exchange, path.substring("/mezzo".length()), params);
            } else {
                StandInServer.reply(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            StandInServer.reply(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void file(HttpExchange exchange, String name, String type) throws IOException {
        File file = new File(DIR, name);
        if (!file.isFile()) {
            StandInServer.reply(exchange, 404, "text/plain", "not found");
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    // ---- Zenlero -------------------------------------------------------------------------------

    private static void zenlero(HttpExchange exchange, String path) throws Exception {
        JSONObject zen = data.getJSONObject("zenlero");
        if (path.startsWith("/cgi-bin/adserver.fcgi/")) {
            // .../adserver.fcgi/{media}/{slot}${uuid}: the ads of that slot
            String slot = path.substring("/cgi-bin/adserver.fcgi/".length()).replaceFirst("^[^/]*/", "").replaceFirst("\\$.*", "");
            StandInServer.reply(exchange, 200, "application/xml", vast(zen.getJSONArray("ads"), slot));
        } else if (path.startsWith("/cdn/button/")) {
            file(exchange, "button.png", "image/png");
        } else if (path.startsWith("/cdn/media/")) {
            file(exchange, path.substring("/cdn/media/".length()), "video/mp4");
        } else if (path.startsWith("/report/app/version")) {
            StandInServer.reply(exchange, 200, "application/json", zen.getJSONObject("version").toString());
        } else {
            // tracking, card and trace reports: kept in the record
            StandInServer.reply(exchange, 200, "text/plain", "ok");
        }
    }

    private static String vast(JSONArray ads, String slot) throws Exception {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\">\n");
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            if (!slot.equals(ad.getString("slot"))) {
                continue;
            }
            String id = ad.getString("id");
            String track = base + "/zenlero/track?ad=" + id + "&amp;ev=";
            xml.append("<Ad id=\"").append(id).append("\"><InLine>\n")
                    .append("<Impression>").append(track).append("impression</Impression>\n")
                    .append("<Creatives><Creative><Linear>\n")
                    .append("<Duration>").append(ad.getString("duration")).append("</Duration>\n<TrackingEvents>\n");
            for (String event : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
                xml.append("<Tracking event=\"").append(event).append("\">").append(track).append(event).append("</Tracking>\n");
            }
            xml.append("</TrackingEvents>\n<MediaFiles><MediaFile type=\"video/mp4\">").append(base)
                    .append("/zenlero/cdn/media/").append(ad.getString("file")).append("</MediaFile></MediaFiles>\n")
                    .append("<VideoClicks><ClickThrough>").append(ad.getString("clickThrough")).append("</ClickThrough></VideoClicks>\n")
                    .append("</Linear></Creative></Creatives>\n<Extensions>\n")
                    .append("<Impression>").append(track).append("endcard_imp</Impression>\n")
                    .append("<Click>").append(track).append("endcard_click</Click>\n")
                    .append("<Etc>").append(ad.getString("etc")).append("</Etc>\n")
                    .append("<ClickType>").append(ad.getString("clickType")).append("</ClickType>\n")
                    .append("<frequency1>").append(ad.getString("frequency1")).append("</frequency1>\n")
                    .append("<ClickThrough>").append(ad.getString("clickThrough")).append("</ClickThrough>\n")
                    .append("<ClickProgress>").append(track).append("click_progress</ClickProgress>\n")
                    .append("<VideoClick>").append(track).append("video_click</VideoClick>\n")
                    .append("<EndcardProgress>").append(track).append("endcard_progress</EndcardProgress>\n")
                    .append("<Complete>").append(track).append("full_play</Complete>\n")
                    .append("<SkipUse>").append(ad.getString("skipUse")).append("</SkipUse>\n")
                    .append("<EndcardUse>").append(ad.getString("endcardUse")).append("</EndcardUse>\n")
                    .append("</Extensions>\n</InLine></Ad>\n");
        }
        return xml.append("</VAST>\n").toString();
    }

    // ---- NAS Wall ------------------------------------------------------------------------------

    private static void naswall(HttpExchange exchange, String path, Map<String, String> params) throws Exception {
        JSONObject nas = data.getJSONObject("naswall");
        JSONObject answer = new JSONObject();
        if (path.startsWith("/ow/init_")) {
            answer.put("curl", base + "/naswall/action?u=" + params.get("u") + "&uid=" + params.get("uid"));
            answer.put("jurl", base + "/naswall/join?u=" + params.get("u") + "&uid=" + params.get("uid"));
            answer.put("url", base + "/naswall/ow/json/app/AdList.json.asp");
        } else if (path.startsWith("/ow/json/app/AdList.json.asp")) {
            answer.put("r", new JSONObject().put("c", 0));
            answer.put("items", nas.getJSONArray("items"));
        } else if (path.startsWith("/ow/json/InstallCheckList.json.asp")) {
            answer.put("curl", base + "/naswall/action?");
            answer.put("items", new JSONArray());
        } else if (path.startsWith("/join")) {
            answer.put("result", 0);
            answer.put("url", nas.getString("landing"));
        } else {
            answer.put("result", 0);
        }
        StandInServer.reply(exchange, 200, "application/json", answer.toString());
    }

    // ---- AppAll --------------------------------------------------------------------------------

    private static void appall(HttpExchange exchange, String path, Map<String, String> params) throws Exception {
        JSONObject appall = data.getJSONObject("appall");
        if (path.startsWith("/OfferAppApi/join_v2")) {
            JSONObject answer = new JSONObject().put("result", 0).put("url", appall.getString("landing"));
            StandInServer.reply(exchange, 200, "application/json", answer.toString());
            return;
        }
        StringBuilder html = new StringBuilder("<html><body><h1>Offerwall</h1><ul>");
        JSONArray ads = appall.getJSONArray("ads");
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            html.append("<li onclick=\"AppAllOfferwall.joinAd('4','").append(ad.getString("ad_key")).append("','','")
                    .append(params.get("user_id")).append("','')\">").append(ad.getString("title"))
                    .append(" +").append(ad.getInt("point")).append("</li>");
        }
        StandInServer.reply(exchange, 200, "text/html", html.append("</ul></body></html>").toString());
    }

    // ---- Mezzo ---------------------------------------------------------------------------------

    private static void mezzo(HttpExchange exchange, String path, Map<String, String> params) throws Exception {
        if (path.startsWith("/ad")) {
            JSONObject answer = data.getJSONObject("mezzo").optJSONObject(String.valueOf(params.get("api")));
            StandInServer.reply(exchange, 200, "application/json", (answer == null ? new JSONObject().put("result", "nodata") : answer).toString());
        } else {
            StandInServer.reply(exchange, 200, "text/html", "<html><body><script>"
                    + "function adStart(d){BridgeCall.result('success','requestBanner','0',d);}</script></body></html>");
        }
    }

    // ---- RWD -----------------------------------------------------------------------------------

    private static String startRwd() {
        try {
            char[] password = "standin".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            File store = new File(DIR, "rwd-standin.p12");
            try (FileInputStream in = new FileInputStream(store)) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            rwd = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            rwd.setHttpsConfigurator(new HttpsConfigurator(ssl));
            rwd.createContext("/", SmallSdksStandIn::rwdApi);
            rwd.start();
            // the SDK's connections trust the stand-in's certificate
            System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return "https://127.0.0.1:" + rwd.getAddress().getPort();
        } catch (Exception e) {
            throw new IllegalStateException("rwd stand-in could not start", e);
        }
    }

    private static void rwdApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = StandInServer.params(exchange);
        keep(exchange, params.toString());
        JSONObject answer = new JSONObject();
        int status;
        try {
            status = data.getJSONObject("rwd").optInt("status", 200); // a test may set another http status
            answer.put("error", new JSONObject().put("code", 0).put("msg", "ok"));
            if (path.equals("/api/initialize")) {
                answer.put("session_id", "standin-" + SESSIONS.incrementAndGet());
            } else if (!path.equals("/api/ad_complete")) {
                answer.put("error", new JSONObject().put("code", 404).put("msg", "unknown api " + path));
            }
        } catch (Exception e) {
            StandInServer.reply(exchange, 500, "text/plain", String.valueOf(e));
            return;
        }
        StandInServer.reply(exchange, status, "application/json", answer.toString());
    }

    private static void rwdLog(HttpExchange exchange) throws IOException {
        keep(exchange, StandInServer.body(exchange));
        try {
            StandInServer.reply(exchange, 200, "application/json", data.getJSONObject("rwd").getJSONObject("log").toString());
        } catch (Exception e) {
            StandInServer.reply(exchange, 500, "text/plain", String.valueOf(e));
        }
    }
}

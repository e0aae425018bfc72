/*
 * Stand-in for the Newspic offerwall backend (app.callback talks to it at the setting
 * app.callback.host): serves the offerwall meta and articles of data.json, times each member's
 * article sessions (offerwall/in, offerwall/out) and pays coins for each full timer.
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

public final class NewspicStandIn implements HttpHandler {

    /** A member (parameter MEM_NO) and the seconds read per article. */
    public static final class Member {
        public long totalTime;
        public long coins;
        public final Map<Long, Long> viewTime = new LinkedHashMap<>();
    }

    private final JSONObject data;
    public final Map<String, Member> members = new LinkedHashMap<>();
    public final List<String> requests = new ArrayList<>();
    public Map<String, String> lastMeta = new LinkedHashMap<>();

    public NewspicStandIn(JSONObject data) {
        this.data = data;
    }

    /** Starts it (once per call) and points the SDK at it; returns the handler to read its record. */
    public static NewspicStandIn start() throws JSONException {
        NewspicStandIn handler = new NewspicStandIn(Data.load().getJSONObject("newspic"));
        System.setProperty("app.callback.host", StandInServer.start("newspic-" + System.nanoTime(), handler));
        return handler;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            JSONObject out;
            synchronized (this) {
                if (path.equals("/offerwall/meta")) {
                    out = meta(StandInServer.params(exchange));
                } else {
                    JSONObject body = new JSONObject(StandInServer.body(exchange));
                    out = path.equals("/offerwall/in") ? in(body) : path.equals("/offerwall/out") ? out(body) : null;
                }
                requests.add(path); // recorded once handled, so a reader who sees it sees what it changed
            }
            if (out == null) {
                StandInServer.reply(exchange, 404, "application/json", "{\"message\":\"no such command\"}");
            } else {
                StandInServer.reply(exchange, 200, "application/json", out.toString());
            }
        } catch (JSONException e) {
            StandInServer.reply(exchange, 400, "application/json", JSONObject.quote(String.valueOf(e.getMessage())));
        }
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("success", false).put("message", message);
    }

    private JSONObject article(long id) throws JSONException {
        JSONArray articles = data.getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            if (articles.getJSONObject(i).getLong("articleId") == id) {
                return articles.getJSONObject(i);
            }
        }
        return null;
    }

    private Member member(JSONObject body) throws JSONException {
        JSONObject parameters = body.optJSONObject("parameters");
        String memNo = parameters == null ? "" : parameters.optString("MEM_NO");
        if (memNo.isEmpty()) {
            return null;
        }
        Member member = members.get(memNo);
        if (member == null) {
            member = new Member();
            members.put(memNo, member);
        }
        return member;
    }

    private JSONObject meta(Map<String, String> params) throws JSONException {
        lastMeta = params;
        if (params.getOrDefault("MEM_NO", "").isEmpty()) {
            return fail("회원 정보가 없습니다.");
        }
        JSONArray articles = new JSONArray();
        JSONArray all = data.getJSONArray("articles");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            articles.put(new JSONObject().put("articleId", a.getLong("articleId")).put("title", a.getString("title")).put("link", a.getString("link")));
        }
        return new JSONObject().put("success", true).put("rewardEnable", true).put("timerEnable", true)
                .put("articleViewBottomMargin", 56).put("articles", articles);
    }

    private JSONObject in(JSONObject body) throws JSONException {
        Member member = member(body);
        long id = body.getJSONObject("article").getLong("articleId");
        JSONObject article = article(id);
        if (member == null) {
            return fail("회원 정보가 없습니다.");
        }
        if (article == null) {
            return fail("없는 기사입니다.");
        }
        long left = Math.max(0, article.getLong("articleTime") - member.viewTime.getOrDefault(id, 0L));
        return new JSONObject().put("success", true)
                .put("message", left > 0 ? "기사를 읽으면 코인이 쌓입니다." : "이미 적립을 마친 기사입니다.")
                .put("accumulateTime", data.getLong("accumulateTime")).put("userTime", member.totalTime)
                .put("articleTime", left).put("idleTime", data.getLong("idleTime"));
    }

    private JSONObject out(JSONObject body) throws JSONException {
        Member member = member(body);
        JSONObject payload = body.getJSONObject("article");
        long id = payload.getLong("articleId");
        JSONObject article = article(id);
        if (member == null || article == null) {
            return fail("적립할 수 없습니다.");
        }
        long before = member.viewTime.getOrDefault(id, 0L);
        long counted = Math.min(payload.optLong("viewTime"), Math.max(0, article.getLong("articleTime") - before));
        member.viewTime.put(id, before + counted);
        long cycle = data.getLong("accumulateTime");
        long full = (member.totalTime + counted) / cycle - member.totalTime / cycle;
        member.totalTime += counted;
        member.coins += full * data.getLong("rewardCoins");
        String message = full > 0 ? (full * data.getLong("rewardCoins")) + " 코인이 적립되었습니다." : null;
        return new JSONObject().put("success", true).put("message", message == null ? JSONObject.NULL : message);
    }
}

/*
 * Stand-in for the Kakao Android SDK (sign-in and KakaoTalk/KakaoStory sharing), which no registry
 * serves. A sign-in and sharing service is not rebuilt: sign-in is not available here (a session
 * never opens), and a KakaoTalk link is built and handed to KakaoTalk as a kakaolink:// intent.
 */
package com.kakao.message.template;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedTemplate {
    private final JSONObject json;

    private FeedTemplate(JSONObject json) {
        this.json = json;
    }

    public static Builder newBuilder(ContentObject content) {
        return new Builder(content);
    }

    public JSONObject toJson() {
        return json;
    }

    public static class Builder {
        private final JSONObject json = new JSONObject();
        private final JSONArray buttons = new JSONArray();

        Builder(ContentObject content) {
            try {
                json.put("object_type", "feed").put("content", content.json).put("buttons", buttons);
            } catch (JSONException ignored) {
            }
        }

        public Builder addButton(ButtonObject button) {
            try {
                buttons.put(new JSONObject().put("title", button.title).put("link", button.link.json));
            } catch (JSONException ignored) {
            }
            return this;
        }

        public FeedTemplate build() {
            return new FeedTemplate(json);
        }
    }
}

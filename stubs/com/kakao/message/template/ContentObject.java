/*
 * Stand-in for the Kakao Android SDK (sign-in and KakaoTalk/KakaoStory sharing), which no registry
 * serves. A sign-in and sharing service is not rebuilt: sign-in is not available here (a session
 * never opens), and a KakaoTalk link is built and handed to KakaoTalk as a kakaolink:// intent.
 */
package com.kakao.message.template;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentObject {
    final JSONObject json;

    private ContentObject(JSONObject json) {
        this.json = json;
    }

    public static Builder newBuilder(String title, String imageUrl, LinkObject link) {
        return new Builder(title, imageUrl, link);
    }

    public static class Builder {
        private final JSONObject json = new JSONObject();

        Builder(String title, String imageUrl, LinkObject link) {
            try {
                json.put("title", title).put("image_url", imageUrl).put("link", link.json);
            } catch (JSONException ignored) {
            }
        }

        public Builder setDescrption(String description) {
            try {
                json.put("description", description);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public ContentObject build() {
            return new ContentObject(json);
        }
    }
}

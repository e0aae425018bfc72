/*
 * Stand-in for the Kakao SDK v1.x link module (KakaoTalk sharing with message templates), which no
 * registry serves: the template is built and handed to KakaoTalk as a kakaolink:// intent; there is no
 * Kakao server.
 */
package com.kakao.message.template;

import java.util.ArrayList;
import java.util.List;

public class FeedTemplate {
    private final ContentObject content;
    private final List<ButtonObject> buttons;

    private FeedTemplate(Builder b) {
        content = b.content;
        buttons = b.buttons;
    }

    public static Builder newBuilder(ContentObject content) {
        return new Builder(content);
    }

    public String toJson() {
        StringBuilder s = new StringBuilder("{\"object_type\":\"feed\",\"content\":").append(content.toJson()).append(",\"buttons\":[");
        for (int i = 0; i < buttons.size(); i++) {
            s.append(i == 0 ? "" : ",").append(buttons.get(i).toJson());
        }
        return s.append("]}").toString();
    }

    static String quote(String v) {
        return v == null ? "null" : "\"" + v.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static class Builder {
        private final ContentObject content;
        private final List<ButtonObject> buttons = new ArrayList<>();

        Builder(ContentObject content) {
            this.content = content;
        }

        public Builder addButton(ButtonObject button) {
            buttons.add(button);
            return this;
        }

        public FeedTemplate build() {
            return new FeedTemplate(this);
        }
    }
}

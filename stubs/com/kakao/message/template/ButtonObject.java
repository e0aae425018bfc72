/*
 * Stand-in for the Kakao SDK v1.x link module (KakaoTalk sharing with message templates), which no
 * registry serves: the template is built and handed to KakaoTalk as a kakaolink:// intent; there is no
 * Kakao server.
 */
package com.kakao.message.template;

public class ButtonObject {
    final String title;
    final LinkObject link;

    public ButtonObject(String title, LinkObject link) {
        this.title = title;
        this.link = link;
    }

    String toJson() {
        return "{\"title\":" + FeedTemplate.quote(title) + ",\"link\":" + link.toJson() + "}";
    }
}

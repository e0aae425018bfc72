/*
 * Stand-in for the Kakao SDK v1.x link module (KakaoTalk sharing with message templates), which no
 * registry serves: the template is built and handed to KakaoTalk as a kakaolink:// intent; there is no
 * Kakao server.
 */
package com.kakao.message.template;

public class ContentObject {
    final String title;
    final String imageUrl;
    final LinkObject link;
    final String description;

    private ContentObject(Builder b) {
        title = b.title;
        imageUrl = b.imageUrl;
        link = b.link;
        description = b.description;
    }

    public static Builder newBuilder(String title, String imageUrl, LinkObject link) {
        return new Builder(title, imageUrl, link);
    }

    String toJson() {
        return "{\"title\":" + FeedTemplate.quote(title) + ",\"image_url\":" + FeedTemplate.quote(imageUrl)
                + ",\"link\":" + link.toJson() + ",\"description\":" + FeedTemplate.quote(description) + "}";
    }

    public static class Builder {
        private final String title;
        private final String imageUrl;
        private final LinkObject link;
        private String description;

        Builder(String title, String imageUrl, LinkObject link) {
            this.title = title;
            this.imageUrl = imageUrl;
            this.link = link;
        }

        public Builder setDescrption(String description) {
            this.description = description;
            return this;
        }

        public ContentObject build() {
            return new ContentObject(this);
        }
    }
}

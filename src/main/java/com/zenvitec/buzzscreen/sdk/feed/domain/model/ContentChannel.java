package com.zenvitec.buzzscreen.sdk.feed.domain.model;

/**
 * A content channel (publisher) of the feed; two with the same id are the same channel.
 */
public class ContentChannel {
    private final long id;
    private String name;
    private String iconUrl;
    private String category;

    public ContentChannel(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContentChannel && id == ((ContentChannel) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}

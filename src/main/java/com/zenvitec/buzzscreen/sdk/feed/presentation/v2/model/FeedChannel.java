package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model;

/**
 * A channel as the feed's screens show it; two with the same id are the same channel.
 */
public class FeedChannel {
    private final long id;
    private final String name;
    private final String iconUrl;
    private final String category;
    private boolean following;

    public FeedChannel(long id, String name, String iconUrl, String category) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.category = category;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCategory() {
        return category;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FeedChannel && ((FeedChannel) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}

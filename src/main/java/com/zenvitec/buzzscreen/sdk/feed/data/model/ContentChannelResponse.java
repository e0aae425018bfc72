package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A content channel as the server gives it and as the channel cache keeps it; two with the same
 * id are the same channel.
 */
public class ContentChannelResponse {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("category")
    private String category;

    public ContentChannelResponse(long id, String name, String iconUrl, String category) {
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

    @Override
    public boolean equals(Object o) {
        return o instanceof ContentChannelResponse && id == ((ContentChannelResponse) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}

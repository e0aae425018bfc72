package com.zenvitec.buzzscreen.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * The channel (publisher) a content campaign comes from.
 */
public class Channel {
    @SerializedName("id")
    private final long id;
    @SerializedName("name")
    private final String name;
    @SerializedName("icon_url")
    private final String iconUrl;

    public Channel(long id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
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
}

package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * One article as the article server sends it.
 */
public class Article implements Serializable {
    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("click_url")
    private String clickUrl;

    @SerializedName("category")
    private String category;

    @SerializedName("click_beacons")
    private List<String> clickBeacons;

    @SerializedName("impression_urls")
    private List<String> impressionUrls;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getCategory() {
        return category;
    }

    public List<String> getClickBeacons() {
        return clickBeacons == null ? Collections.<String>emptyList() : clickBeacons;
    }

    public List<String> getImpressionUrls() {
        return impressionUrls == null ? Collections.<String>emptyList() : impressionUrls;
    }
}

package com.zenvitec.buzzscreen.sdk.feed.domain.model;

import android.content.res.Resources;

import com.zenvitec.buzzscreen.sdk.R;

/**
 * A content category of the feed; the "all" category has an empty id.
 */
public class ContentCategory {
    private final String id;
    private final String name;
    private final String iconUrl;

    public ContentCategory(String id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public static ContentCategory getCategoryAll(Resources resources) {
        return new ContentCategory("", resources.getString(R.string.buzzscreen_category_all), null);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The name as shown to the user (the server sends it in the user's language). */
    public String getTranslation() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContentCategory && id != null && id.equals(((ContentCategory) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}

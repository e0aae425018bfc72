package com.zenvitec.buzzcore.model.creative;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;
import java.util.Map;

/**
 * Defines the video type of {@link Creative}.
 */
public abstract class CreativeVideo extends Creative {
    /**
     * The integer value is passed through as it is. Callers interpret it.
     */
    protected int autoplay;
    @SerializedName("template_type") private String layoutTypeString;
    @SerializedName("click_url") protected String clickUrl;
    protected String description;

    public enum LayoutType {
        VERTICAL, LANDSCAPE;

        // Falls back to LANDSCAPE for null or unknown values
        static LayoutType getLayoutType(String aString) {
            try {
                return LayoutType.valueOf(aString.toUpperCase(Locale.US));
            } catch (Exception e) {
                return LayoutType.LANDSCAPE;
            }
        }
    }

    /**
     * Returns the autoplay setting of the video.
     *
     * @return the autoplay setting
     */
    public int getAutoplay() {
        return autoplay;
    }

    @Override
    public String getClickUrl() {
        // Null is replaced with "" and stored, so callers never receive null from this getter.
        if (clickUrl == null) {
            clickUrl = "";
        }
        return clickUrl;
    }

    /**
     * Returns the description to show.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    @Override
    public Map<String, String> getExtraData() {
        return super.getExtraData();
    }

    public abstract String getIconUrl();

    public abstract String getThumbnailUrl();

    public abstract String getTitle();

    public LayoutType getLayoutType() {
        return LayoutType.getLayoutType(layoutTypeString);
    }
}

/*
 * Base for video creatives that Gson fills with an autoplay number and a template orientation.
 * Subclasses must say which image URL to show as an overlay.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

public abstract class CreativeVideo extends Creative {

    public enum TemplateType {
        @SerializedName("VERTICAL")
        VERTICAL,
        @SerializedName("LANDSCAPE")
        LANDSCAPE
    }

    @SerializedName("autoplay")
    public int autoplay;
    @SerializedName("template_type")
    public TemplateType templateType;

    public CreativeVideo() {}

    public int getAutoplay() {
        return autoplay;
    }

    public TemplateType getTemplateType() {
        return templateType;
    }

    public abstract String getOverlayImageUrl();
}

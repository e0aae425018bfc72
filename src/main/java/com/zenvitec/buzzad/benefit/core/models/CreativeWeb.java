/*
 * HTML creative read from JSON by Gson, with width, height, a size type string, markup and a
 * background URL. Its getters replace a null background or click URL with an empty string. The
 * size type string is mapped to an enum, with INTERSTITIAL as the fallback.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class CreativeWeb extends Creative {

    public enum SizeType {
        FULLSCREEN,
        INTERSTITIAL,
        RECTANGLE;

        public static SizeType get(String string) {
            // Upper-casing with Locale.US keeps the match independent of the device locale. Any
            // failure, including a null string or an unknown name, falls back to INTERSTITIAL.
            try {
                return valueOf(string.toUpperCase(Locale.US));
            } catch (Exception e) {
                return INTERSTITIAL;
            }
        }
    }

    @SerializedName("width")
    protected int width;
    @SerializedName("height")
    protected int height;
    @SerializedName("size_type")
    protected String sizeType;
    @SerializedName("html_tag")
    protected String html;
    @SerializedName("bg_url")
    protected String background;

    public CreativeWeb() {}

    public String getBackground() {
        if (this.background == null) {
            this.background = "";
        }
        return this.background;
    }

    @Override
    public String getClickUrl() {
        if (this.clickUrl == null) {
            this.clickUrl = "";
        }
        return this.clickUrl;
    }

    public String getCreativeString() {
        // Joins the parts in a fixed order. For example, html "<p/>", 300, 250, size "rectangle"
        // and no background give "<p/>300250RECTANGLE", and a null html shows up as the text
        // "null".
        return getHtml() + getWidth() + getHeight() + getSizeType() + getBackground();
    }

    public int getHeight() {
        return this.height;
    }

    public String getHtml() {
        return this.html;
    }

    public SizeType getSizeType() {
        return SizeType.get(this.sizeType);
    }

    public int getWidth() {
        return this.width;
    }
}

/*
 * Holds a static image creative with a click URL. Loading needs no work, so both load overloads
 * succeed at once. getImageUrl may rewrite the stored URL to WebP when the server flags support,
 * and getBackground and getCreativeString return that rewritten URL.
 */
package com.zenvitec.buzzcore.model.creative;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CreativeImage extends Creative {
    @SerializedName("image") private String imageUrl;
    @SerializedName("support_webp") private boolean supportWebp;
    @SerializedName("click_url") private String clickUrl;

    public CreativeImage(String imageUrl, String clickUrl) {
        super();
        // Sets type directly, so getType returns IMAGE for instances built in code rather than
        // parsed from JSON.
        this.type = Type.IMAGE.toString();
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;
    }

    @Override
    public String getBackground() {
        return getImageUrl();
    }

    @Override
    public String getClickUrl() {
        if( clickUrl == null )
            clickUrl = "";

        return clickUrl;
    }

    @Override
    public Map<String, String> getExtraData() {
        Map<String, String> extras = super.getExtraData();
        extras.put("image_url", imageUrl);
        extras.put("adchoice_url", adchoiceUrl);
        return extras;
    }

    public String getImageUrl() {
        if( imageUrl == null )
            imageUrl = "";

        // Replaces every ".jpg" occurrence, e.g. "a/b.jpg" becomes "a/b.webp", and stores the
        // result. Repeated calls change nothing more because ".webp" contains no ".jpg".
        if (Build.VERSION.SDK_INT >= 14 && supportWebp) {
            imageUrl = imageUrl.replace(".jpg", ".webp");
        }

        return imageUrl;
    }

    /**
     * Skips the base delegation to the two-argument load. The result is the same true, with no
     * listener to call.
     */
    @Override
    public boolean load(Context context) {
        return true;
    }

    @Override
    public boolean load(Context context, OnLoadedListener loadedListener) {
        if (loadedListener != null) {
            loadedListener.onSuccess();
        }

        return true;
    }

    @Override
    public void updateDeserializableAttributes(Creative ad) {
        super.updateDeserializableAttributes(ad);
        if (ad instanceof CreativeImage) {
            CreativeImage creativeImage = (CreativeImage) ad;
            this.imageUrl = creativeImage.imageUrl;
            this.supportWebp = creativeImage.supportWebp;
            this.clickUrl = creativeImage.clickUrl;
        }
    }
}

/*
 * Carries a native ad as plain fields: title, description, image and icon URLs, click URL, video
 * id and size. There is nothing to fetch, so load reports success at once. The string getters turn
 * null into an empty string and store it. getExtraData and updateDeserializableAttributes add or
 * copy this class's fields on top of the base ones.
 */
package com.zenvitec.buzzcore.model.creative;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CreativeNative extends Creative {
    /**
     * Width and height stay 0 when absent from the JSON, since no initializer sets them.
     */
    private int width;
    private int height;
    private String background;
    private String title;
    private String description;

    @SerializedName("video_id")     private String videoId;
    @SerializedName("click_url")    private String clickUrl;
    @SerializedName("icon_url")     private String iconUrl;
    @SerializedName("image_url")    private String imageUrl;

    @Override
    public String getBackground() {
        if( background == null )
            background = "";

        return background;
    }

    @Override
    public String getClickUrl() {
        if( clickUrl == null )
            clickUrl = "";

        return clickUrl;
    }

    public String getDescription() {
        if( description == null )
            description = "";

        return description;
    }

    @Override
    public Map<String, String> getExtraData() {
        Map<String, String> extras = super.getExtraData();
        // Uses the raw fields, so image_url and icon_url may be null here although their getters
        // return empty strings. Title, description and video id are not added to the map.
        extras.put("image_url", imageUrl);
        extras.put("icon_url", iconUrl);
        extras.put("width", Integer.toString(width));
        extras.put("height", Integer.toString(height));
        return extras;
    }

    public int getHeight() {
        return height;
    }

    public String getIconUrl() {
        if( iconUrl == null )
            iconUrl = "";
        return iconUrl;
    }

    public String getImageUrl() {
        if( imageUrl == null )
            imageUrl = "";
        return imageUrl;
    }

    public String getTitle() {
        if( title == null )
            title = "";
        return title;
    }

    public String getVideoId() {
        if( videoId == null )
            videoId = "";

        return videoId;
    }

    public int getWidth() {
        return width;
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
        if (ad instanceof CreativeNative) {
            CreativeNative creativeNative = (CreativeNative) ad;
            // Copies raw fields, so nulls stay null and the getters apply their empty-string
            // default on the next read.
            this.clickUrl = creativeNative.clickUrl;
            this.imageUrl = creativeNative.imageUrl;
            this.iconUrl = creativeNative.iconUrl;
            this.width = creativeNative.width;
            this.height = creativeNative.height;
            this.background = creativeNative.background;
            this.title = creativeNative.title;
            this.description = creativeNative.description;
            this.videoId = creativeNative.videoId;
        }
    }
}

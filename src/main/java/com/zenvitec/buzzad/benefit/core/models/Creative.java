package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * What an ad shows; its "type" picks the subclass (see Deserializer).
 */
public class Creative implements Serializable {

    public enum Type {
        @SerializedName("NATIVE") NATIVE,
        @SerializedName("IMAGE") IMAGE,
        @SerializedName("VIDEO") VIDEO,
        @SerializedName("VAST") VAST,
        @SerializedName("WEB") WEB,
        @SerializedName("SDK") SDK,
        @SerializedName("BANNER_SDK") BANNER_SDK
    }

    @SerializedName("type")
    protected Type type;

    @SerializedName("title")
    protected String title;

    @SerializedName("description")
    protected String description;

    @SerializedName("icon_url")
    protected String iconUrl;

    @SerializedName("image_url")
    protected String imageUrl;

    @SerializedName("call_to_action")
    protected String callToAction;

    @SerializedName("click_url")
    protected String clickUrl;

    @SerializedName("is_deeplink")
    protected Boolean isDeepLink;

    public Creative() {}

    public Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public boolean isDeepLink() {
        return isDeepLink != null && isDeepLink;
    }

    /**
     * Reads a creative as the subclass its type names; unknown or missing types read as Creative.
     */
    public static class Deserializer implements JsonDeserializer<Creative> {
        @Override
        public Creative deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            JsonObject object = json.getAsJsonObject();
            String type = object.has("type") && !object.get("type").isJsonNull() ? object.get("type").getAsString() : "";
            Class<? extends Creative> subclass;
            switch (type) {
                case "VAST":
                case "VIDEO":
                    subclass = CreativeVastVideo.class;
                    break;
                case "WEB":
                    subclass = CreativeWeb.class;
                    break;
                case "SDK":
                    subclass = CreativeSdk.class;
                    break;
                case "BANNER_SDK":
                    subclass = CreativeBannerSdk.class;
                    break;
                default:
                    subclass = Creative.class;
            }
            return new com.google.gson.Gson().fromJson(object, subclass);
        }
    }
}

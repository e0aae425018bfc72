/*
 * Defines the abstract base for ad creatives deserialized from JSON. Type maps a type string to
 * the concrete subclass to deserialize into, and SizeType parses a size string. Several getters
 * here and in subclasses turn a null field into an empty string and store it back, so later reads
 * see the same value. Subclasses override load to prepare assets and report through
 * OnLoadedListener. They also extend getExtraData with their own keys and
 * updateDeserializableAttributes with their own server fields.
 */
package com.zenvitec.buzzcore.model.creative;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class Creative {
    public static final String RESOURCE_IMAGE_SCHEME = "drawable://";
    public static final String TEXT_ICON_SCHEME = "ticon://";

    public enum Type {
        IMAGE, HTML, JS, SDK, BANNER_SDK, VIDEO, VAST, NATIVE;

        /**
         * Parses by exact, case-sensitive enum name. A null or unknown value is caught: "WEB"
         * becomes HTML, and anything else, e.g. lowercase "image", becomes IMAGE, so the result is
         * never null.
         */
        public static Type get(String string) {
            try {
                return Type.valueOf(string);
            } catch (Exception ignore) {
                if ("WEB".equals(string)) { // WEB maps to HTML
                    return HTML;
                }

                return IMAGE;
            }
        }

        /**
         * Since get never returns null, every input yields a class. IMAGE has no case of its own
         * and, like unknown strings, reaches CreativeImage through the default.
         */
        public static Class<? extends Creative> getCreativeClass(String string) {
            switch (get(string)) {
                case HTML:
                    return com.zenvitec.buzzcore.model.creative.CreativeWeb.class;
                case JS:
                    return CreativeJS.class;
                case SDK:
                    return CreativeSdk.class;
                case BANNER_SDK:
                    return CreativeBanner.class;
                case VIDEO:
                    return CreativeDirectVideo.class;
                case VAST:
                    return CreativeVastVideo.class;
                case NATIVE:
                    return CreativeNative.class;
                default:
                    return CreativeImage.class;
            }
        }

        public boolean isVideo() {
            return equals(VIDEO) || equals(VAST);
        }
    }

    public enum SizeType {
        FULLSCREEN,
        INTERSTITIAL,
        RECTANGLE;

        /**
         * Upper-casing with Locale.US keeps "interstitial" parseable on devices whose default
         * locale changes how i is upper-cased. Null or unknown values fall back to INTERSTITIAL.
         */
        public static SizeType get(String string) {
            try {
                return SizeType.valueOf(string.toUpperCase(Locale.US));
            } catch (Exception ignore) {
                return INTERSTITIAL;
            }
        }
    }

    /**
     * Raw type string as received. It is read through getType, which maps it to an enum value and
     * never returns null.
     */
    protected String type;

    @SerializedName("landing_type")
    protected String landingType;

    @SerializedName("adchoice_url")
    protected String adchoiceUrl;

    @SerializedName("short_action_description")
    protected String shortActionDescription;

    protected boolean filterable;

    @SerializedName("call_to_action")
    protected String callToAction;

    public String getAdchoiceUrl() {
        if( adchoiceUrl == null ){
            adchoiceUrl = "";
        }
        return adchoiceUrl;
    }

    public String getCallToAction() {
        if( callToAction == null )
            callToAction = "";

        return callToAction;
    }

    public String getClickUrl() {
        return "";
    }

    /**
     * Defaults to getBackground, so a subclass overriding getBackground changes this result as
     * well.
     */
    public String getCreativeString(){
        return getBackground();
    }

    /**
     * Builds a new mutable map on each call so subclasses can add their keys to it. landing_type
     * comes from the raw field and may be null, unlike getLandingType, which returns an empty
     * string.
     */
    public Map<String, String> getExtraData() {
        Map<String, String> extras = new HashMap<>();
        extras.put("type", getType().name());
        extras.put("landing_url", getClickUrl());
        extras.put("landing_type", landingType);
        return extras;
    }

    public String getLandingType() {
        if( landingType == null )
            landingType = "";

        return landingType;
    }

    public String getBackground() {
        return "";
    }

    public String getShortActionDescription() {
        if (shortActionDescription == null) {
            shortActionDescription = "";
        }
        return shortActionDescription;
    }

    public Type getType() {
        return Type.get(type);
    }

    public boolean isFilterable() {
        return filterable;
    }

    /**
     * The base creative can always be shown. CreativeJS overrides this with network and expiry
     * checks.
     */
    public boolean canDisplayNow(int unixTimestamp) {
        return true;
    }

    public void destroy() {
    }

    public View getAdchoiceView() {
        return null;
    }

    public ViewGroup getWrapperView() {
        return null;
    }

    /**
     * Load all assets to be shown if necessary, without a listener.
     */
    public boolean load(Context context) {
        // Delegates with a null listener, so every two-argument load must accept null.
        return load(context, null);
    }

    /**
     * Load all assets to be shown if necessary.
     * @param context
     * @param loadedListener notified of the load result, may be null
     */
    public abstract boolean load(Context context, OnLoadedListener loadedListener);

    @Override
    public String toString() {
        return "Creative{" +
                "type='" + type + '\'' +
                '}';
    }

    /**
     * Update only deserializable attributes to prevent transient, WeakReference be overwritten.
     * @param ad
     */
    public void updateDeserializableAttributes(Creative ad) {
        // Copies fields directly rather than through the getters, so null values stay null in this
        // instance.
        this.type = ad.type;
        this.landingType = ad.landingType;
        this.adchoiceUrl = ad.adchoiceUrl;
        this.filterable = ad.filterable;
        this.callToAction = ad.callToAction;
    }

    public interface OnLoadedListener {
        /**
         * Call when loading is finished
         */
        void onSuccess();

        /**
         * Call when loading failed
         * @param error
         */
        void onFailure(Throwable error);
    }

}

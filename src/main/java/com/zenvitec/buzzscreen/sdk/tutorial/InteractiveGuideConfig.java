/*
 * Immutable settings for the interactive guide, created through Builder, which fills in defaults
 * and checks the Migration landing fields. toJsonString serializes it with Gson: the custom view
 * provider is transient and left out, and enabled, having no SerializedName, keeps its field name
 * as the key.
 */
package com.zenvitec.buzzscreen.sdk.tutorial;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class InteractiveGuideConfig {

    /**
     * Defaults to true through Builder; a guide can be turned off without changing the other
     * fields.
     */
    private boolean enabled;
    @SerializedName("type")
    private Type type;
    @SerializedName("landingUrl")
    private String landingUrl;
    @SerializedName("landingImageUrl")
    private String landingImageUrl;
    /**
     * Zero means no resource; build() then requires landingImageUrl for Migration.
     */
    @SerializedName("landingImageResourceId")
    private int landingImageResourceId;
    @SerializedName("durationInHour")
    private int durationInHour;
    private transient InteractiveGuideViewProvider viewProvider;

    InteractiveGuideConfig(boolean enabled, Type type, String landingUrl, String landingImageUrl, int landingImageResourceId, int durationInHour, InteractiveGuideViewProvider viewProvider) {
        this.enabled = enabled;
        this.type = type;
        this.landingUrl = landingUrl;
        this.landingImageUrl = landingImageUrl;
        this.landingImageResourceId = landingImageResourceId;
        this.durationInHour = durationInHour;
        this.viewProvider = viewProvider;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Type getType() {
        return type;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getLandingImageUrl() {
        return landingImageUrl;
    }

    public int getLandingImageResourceId() {
        return landingImageResourceId;
    }

    public int getDurationInHour() {
        return durationInHour;
    }

    public InteractiveGuideViewProvider getViewProvider() {
        return viewProvider;
    }

    public String toJsonString() {
        // Gson writes Type by its constant name, such as "Navigation", not by its int value.
        return new Gson().toJson(this);
    }

    public enum Type {
        Navigation(0),
        Migration(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Reverse lookup by numeric value: 1 gives Migration, and any unmatched number such as 5
         * gives null, so callers must handle null.
         */
        public static Type valueOf(int value) {
            for (Type type: values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public static class Builder {
        private boolean enabled;
        private Type type;
        private String landingUrl;
        private String landingImageUrl;
        private int landingImageResourceId;
        private int durationInHour;
        private InteractiveGuideViewProvider viewProvider;

        /**
         * Defaults are enabled, Navigation and a duration of 24 hours; landing fields start null
         * or zero.
         */
        public Builder() {
            enabled = true;
            type = Type.Navigation;
            durationInHour = 24;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setLandingUrl(String landingUrl) {
            this.landingUrl = landingUrl;
            return this;
        }

        public Builder setLandingImageUrl(String landingImageUrl) {
            this.landingImageUrl = landingImageUrl;
            return this;
        }

        public Builder setLandingImageResourceId(int landingImageResourceId) {
            this.landingImageResourceId = landingImageResourceId;
            return this;
        }

        public Builder setDurationInHour(int durationInHour) {
            this.durationInHour = durationInHour;
            return this;
        }


        public Builder setViewProvider(InteractiveGuideViewProvider viewProvider) {
            this.viewProvider = viewProvider;
            return this;
        }

        public InteractiveGuideConfig build() {
            // Only Migration without a custom view provider is validated. For example, with
            // landingUrl set, landingImageUrl null and resource id 0, the second check throws;
            // Navigation configs are never checked.
            if (type == Type.Migration && viewProvider == null) {
                if (landingUrl == null) {
                    throw new RuntimeException("Landing url for interactive guide is required.");
                }

                if (landingImageUrl == null && landingImageResourceId == 0) {
                    throw new RuntimeException("Landing image url or resource id for interactive guide must be specified.");
                }
            }

            return new InteractiveGuideConfig(enabled, type, landingUrl, landingImageUrl, landingImageResourceId, durationInHour, viewProvider);
        }
    }
}

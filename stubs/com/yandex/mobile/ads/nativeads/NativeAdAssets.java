/*
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which no registry serves: the calls
 * the project makes; every native load is answered "no fill".
 */
package com.yandex.mobile.ads.nativeads;

public class NativeAdAssets {
    private String title;
    private String body;
    private String callToAction;
    private NativeAdImage image;
    private NativeAdImage icon;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public NativeAdImage getImage() {
        return image;
    }

    public NativeAdImage getIcon() {
        return icon;
    }
}

/*
 * Stand-in for the Mintegral (formerly Mobvista) ad SDK (com.mintegral.msdk), which no registry
 * serves: the calls the project makes; every native load is answered "no fill".
 */
package com.mintegral.msdk.out;

public class Campaign {
    private String appName;
    private String appDesc;
    private String adCall;
    private String imageUrl;
    private String iconUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAdCall() {
        return adCall;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}

/*
 * Stand-in for the Mezzo "AdMan" ad SDK (com.velviria), which no registry serves and whose first
 * commit holds only MZWebview. An ad service is not rebuilt: this plain stand-in has only the members
 * that the app and MZWebview call.
 */
package com.velviria.man.data;

public class AdData {
    private String api = "";
    private String apiMode = "1";
    private int p, m, s;
    private String packageUrl = "", packageName = "", appName = "";
    private int width, height;
    private int userAgeLevel;
    private String popup = "0";
    private String isInLayout = "0";

    /** api: requestBanner, requestInter, ...; type: 1 banner, 2 interstitial, 3 in-layout / ending */
    public void major(String api, String type, int p, int m, int s, String packageUrl, String packageName,
                      String appName, int width, int height) {
        this.api = api;
        this.apiMode = type;
        this.p = p;
        this.m = m;
        this.s = s;
        this.packageUrl = packageUrl;
        this.packageName = packageName;
        this.appName = appName;
        this.width = width;
        this.height = height;
    }

    public void setUserAgeLevel(int level) {
        userAgeLevel = level;
    }

    public void isPermission(String location, String phone) {
    }

    public void setIsInLayout(String isInLayout) {
        this.isInLayout = isInLayout;
    }

    public void setPopup(String popup) {
        this.popup = popup;
    }

    public String getApi() {
        return api;
    }

    public String getId() {
        return p + "_" + m + "_" + s;
    }

    public String getApiMode() {
        return apiMode;
    }

    public String getApiModule() {
        return "1";
    }

    public String getAppId() {
        return packageName;
    }

    public int getAdAreaWidth() {
        return width;
    }

    public int getAdAreaHeight() {
        return height;
    }

    public String getRequestmode() {
        return "real";
    }

    public String getSdkType() {
        return "0";
    }

    public String getIsCloseShow() {
        return "-1";
    }

    public String getIsFloatingBanner() {
        return "0";
    }

    public String getAutoPlay() {
        return "1";
    }

    public String getAutoReplay() {
        return "0";
    }

    public String getClickFullArea() {
        return "0";
    }

    public String getMuted() {
        return "1";
    }

    public String getSoundBtnShow() {
        return "1";
    }

    public String getClickBtnShow() {
        return "1";
    }

    public String getSkipBtnShow() {
        return "1";
    }

    public String getElementMode() {
        return "0";
    }

    public String getSms() {
        return "0";
    }

    public String getTel() {
        return "0";
    }

    public String getCalendar() {
        return "0";
    }

    public String getStorePicture() {
        return "0";
    }

    public String getInlineVideo() {
        return "0";
    }
}

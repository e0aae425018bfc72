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
    private String isCloseShow = "-1";
    private String autoPlay = "1", autoReplay = "0", clickFullArea = "0", muted = "1";
    private String soundBtnShow = "1", clickBtnShow = "1", skipBtnShow = "1";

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

    /** The video ad's options: "1" on, "0" off. */
    public void movie(String autoPlay, String autoReplay, String clickFullArea, String muted,
                      String soundBtnShow, String clickBtnShow, String skipBtnShow) {
        this.autoPlay = autoPlay;
        this.autoReplay = autoReplay;
        this.clickFullArea = clickFullArea;
        this.muted = muted;
        this.soundBtnShow = soundBtnShow;
        this.clickBtnShow = clickBtnShow;
        this.skipBtnShow = skipBtnShow;
    }

    /** "1" shows the close button, "0" hides it, "-1" leaves it to the ad's kind. */
    public void setIsCloseShow(String isCloseShow) {
        this.isCloseShow = isCloseShow;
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
        return isCloseShow;
    }

    public String getIsFloatingBanner() {
        return "0";
    }

    public String getAutoPlay() {
        return autoPlay;
    }

    public String getAutoReplay() {
        return autoReplay;
    }

    public String getClickFullArea() {
        return clickFullArea;
    }

    public String getMuted() {
        return muted;
    }

    public String getSoundBtnShow() {
        return soundBtnShow;
    }

    public String getClickBtnShow() {
        return clickBtnShow;
    }

    public String getSkipBtnShow() {
        return skipBtnShow;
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

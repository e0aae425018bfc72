package com.zenvitec.buzzscreen.sdk;

/**
 * What the locker service's notifications show: the small icon, and the title and text of the
 * ongoing notification. The host app sets it through BuzzScreen.setLockerServiceNotificationConfig.
 */
public class LockerServiceNotificationConfig {
    private final int smallIconResourceId;
    private final int largeIconResourceId;
    private final String title;
    private final String text;
    private final boolean showAlways;

    public LockerServiceNotificationConfig(int smallIconResourceId, int largeIconResourceId, String title, String text, boolean showAlways) {
        this.smallIconResourceId = smallIconResourceId;
        this.largeIconResourceId = largeIconResourceId;
        this.title = title;
        this.text = text;
        this.showAlways = showAlways;
    }

    public int getSmallIconResourceId() {
        return smallIconResourceId;
    }

    public int getLargeIconResourceId() {
        return largeIconResourceId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public boolean isShowAlways() {
        return showAlways;
    }
}

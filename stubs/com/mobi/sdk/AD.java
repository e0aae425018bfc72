/*
 * Stand-in for the Altamob ad SDK (com.mobi.sdk), which no registry serves: the calls the project
 * makes; every load is answered with an empty ad list (no fill).
 */
package com.mobi.sdk;

public class AD {
    private String title;
    private String desc;
    private String adAction;
    private String coverUrl;
    private String iconUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAdAction() {
        return adAction;
    }

    public String getCover_url() {
        return coverUrl;
    }

    public String getIcon_url() {
        return iconUrl;
    }
}

/*
 * Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the calls the project
 * makes; every fetch is answered with no recommendations (no fill).
 */
package com.outbrain.OBSDK.Entities;

public class OBDisclosure {
    private String clickUrl;
    private String iconUrl;

    public String getClickUrl() {
        return clickUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}

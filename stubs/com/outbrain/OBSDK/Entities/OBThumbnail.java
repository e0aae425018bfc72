/*
 * Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the calls the project
 * makes; every fetch is answered with no recommendations (no fill).
 */
package com.outbrain.OBSDK.Entities;

public class OBThumbnail {
    private String url;

    public String getUrl() {
        return url;
    }
}

/*
 * Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the calls the project
 * makes; every fetch is answered with no recommendations (no fill).
 */
package com.outbrain.OBSDK.Entities;

public class OBRecommendation {
    private String content;
    private String sourceName;
    private String url;
    private boolean paid;
    private boolean rtb;
    private OBThumbnail thumbnail;
    private OBDisclosure disclosure;

    public String getContent() {
        return content;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isRTB() {
        return rtb;
    }

    public OBThumbnail getThumbnail() {
        return thumbnail;
    }

    public OBDisclosure getDisclosure() {
        return disclosure;
    }
}

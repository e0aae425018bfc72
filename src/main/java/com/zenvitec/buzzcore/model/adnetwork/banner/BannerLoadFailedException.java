/*
 * Checked exception reporting that a banner SDK failed to load. It keeps the SDK name and elapsed
 * milliseconds alongside a message built from them, for example "Adfit failed while loading. it
 * took 1200ms."
 */
package com.zenvitec.buzzcore.model.adnetwork.banner;

public class BannerLoadFailedException extends Exception {

    private long elapsedMillis;
    private String sdkName;

    public BannerLoadFailedException(String sdkName, long elapsedMillis) {
        super(sdkName + " failed while loading. it took " + elapsedMillis + "ms." );
        this.sdkName = sdkName;
        this.elapsedMillis = elapsedMillis;
    }

    public long getElapsedMillies() {
        return elapsedMillis;
    }

    public String getName() {
        return this.sdkName;
    }
}

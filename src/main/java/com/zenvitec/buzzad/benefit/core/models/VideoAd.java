/*
 * Abstract contract for a video ad, exposing its minimum watch time rule, postback URL and
 * parameters, session id, overlay flag, validity check and a map view, and requiring Parcelable so
 * instances can be passed between components.
 */
package com.zenvitec.buzzad.benefit.core.models;

import android.os.Parcelable;

import java.util.Map;

public abstract class VideoAd implements Parcelable {

    public abstract int getMinimumTimeInSecond(long videoDuration);
    public abstract String getMinimumTimeType();
    public abstract int getMinimumTimeValue();
    public abstract Map<String, String> getPostbackParams();
    public abstract String getPostbackUrl();
    public abstract String getSessionId();
    public abstract boolean isShowLandingPageOnOverlay();
    public abstract boolean isValid();
    public abstract Map<String, Object> toMap();
}

/*
 * Stand-in for the myTarget SDK (com.my.target:mytarget-sdk): the banner of a loaded native ad. The
 * stand-in's NativeAd never loads one; the getters are what buzzcore's MytargetNativeSdk reads.
 */
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public class NativePromoBanner {
    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getCtaText() {
        return null;
    }

    public ImageData getImage() {
        return null;
    }

    public ImageData getIcon() {
        return null;
    }
}

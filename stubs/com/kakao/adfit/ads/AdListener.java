/*
 * Stand-in for the Kakao AdFit SDK's ad listener (com.kakao.adfit.ads), which no registry serves.
 */
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}

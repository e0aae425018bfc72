/*
 * Stand-in for the Kakao AdFit SDK (native ads, com.kakao.adfit.ads.na), which no registry serves:
 * every native ad load is answered "no ad".
 */
package com.kakao.adfit.ads.na;

public enum AdFitAdInfoIconPosition {
    LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
}

/*
 * Two unlock styles, Slider and Sliding, with ordinals 0 and 1.
 */
package com.zenvitec.buzzscreen.sdk.tutorial;

public enum UnlockType {
    Slider,
    Sliding;
}

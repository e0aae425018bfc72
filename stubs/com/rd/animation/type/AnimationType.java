/*
 * Stand-in for PageIndicatorView's AnimationType (com.rd, not on Maven Central).
 */
package com.rd.animation.type;

public enum AnimationType {
    NONE, COLOR, SCALE, WORM, SLIDE
}

/*
 * Hand-animation kinds for guide steps, including None and Blink.
 */
package com.zenvitec.buzzscreen.sdk.tutorial;

public enum InteractiveGuideAnimationType {
    None,
    Left,
    Right,
    Up,
    Down,
    Blink
}

/*
 * Four guide steps, with ordinals 0 to 3 in declared order.
 */
package com.zenvitec.buzzscreen.sdk.tutorial;

public enum TutorialStep {
    Home,
    Feed,
    Landing,
    Unlock;
}

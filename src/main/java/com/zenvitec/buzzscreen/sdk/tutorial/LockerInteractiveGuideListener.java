/*
 * Callbacks for one finished guide step, by index, and for guide completion.
 */
package com.zenvitec.buzzscreen.sdk.tutorial;

public interface LockerInteractiveGuideListener {
    void onInteractiveGuideStepDone(int step);
    void onInteractiveGuideComplete();
}

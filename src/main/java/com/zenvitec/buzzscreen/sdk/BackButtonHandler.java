package com.zenvitec.buzzscreen.sdk;

/**
 * A screen that handles the device's back button itself.
 */
public interface BackButtonHandler {
    void deviceBackButtonClick();
}

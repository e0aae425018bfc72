/*
 * Start and stop contract, implemented in this package by ScreenTurnOffTimer.
 */
package com.zenvitec.buzzscreen.sdk.model.screen;

public interface Timer {
    void start();
    void stop();
}

/*
 * Callback interface with two argument-free actions, request and cancel.
 */
package com.zenvitec.buzzcore.model;

public interface ScreenTurnOffEventListener {
    public void request();
    public void cancel();
}

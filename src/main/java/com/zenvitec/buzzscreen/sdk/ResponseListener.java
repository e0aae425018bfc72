package com.zenvitec.buzzscreen.sdk;

/**
 * Result of an SDK call that returns nothing but success or failure (device init).
 */
public interface ResponseListener {
    void onSuccess();

    void onFail();
}

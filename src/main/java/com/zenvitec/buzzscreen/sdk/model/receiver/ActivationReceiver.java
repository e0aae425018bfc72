package com.zenvitec.buzzscreen.sdk.model.receiver;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;

/**
 * Hears BuzzScreen's activation broadcasts while registered.
 */
public interface ActivationReceiver {
    void register(BuzzScreen.OnActivationListener listener);

    void unregister();
}

package com.zenvitec.buzzad.benefit.presentation.interstitial;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes close requests to the interstitial screens that are open.
 */
public final class InterstitialAdEventManager {
    private static final List<InterstitialAdEventListener> LISTENERS = new ArrayList<>();

    private InterstitialAdEventManager() {
    }

    public static synchronized void register(InterstitialAdEventListener listener) {
        LISTENERS.add(listener);
    }

    public static synchronized void unregister(InterstitialAdEventListener listener) {
        LISTENERS.remove(listener);
    }

    public static synchronized void requestAdClose() {
        for (InterstitialAdEventListener listener : new ArrayList<>(LISTENERS)) {
            listener.onAdCloseRequest();
        }
    }
}

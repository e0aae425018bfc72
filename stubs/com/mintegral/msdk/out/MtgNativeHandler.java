/*
 * Stand-in for the Mintegral (formerly Mobvista) ad SDK (com.mintegral.msdk), which no registry
 * serves: the calls the project makes; every native load is answered "no fill".
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class MtgNativeHandler {
    private NativeListener.NativeAdListener adListener;

    public MtgNativeHandler(Map properties, Context context) {
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.adListener = listener;
    }

    public boolean load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoadError("no fill");
                }
            }
        });
        return true;
    }

    public void registerView(View view, Campaign campaign) {
    }

    public void unregisterView(View view, Campaign campaign) {
    }

    public void release() {
        adListener = null;
    }
}

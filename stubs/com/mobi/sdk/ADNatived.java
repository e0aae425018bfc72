/*
 * Stand-in for the Altamob ad SDK (com.mobi.sdk), which no registry serves: the calls the project
 * makes; every load is answered with an empty ad list (no fill).
 */
package com.mobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

public class ADNatived {
    public ADNatived(Context context, String placementId, int count) {
    }

    public void loadAd(final NativedADListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded(new ArrayList<AD>(), "no fill");
            }
        });
    }

    public void registerViewForInteraction(AD ad, View view) {
    }

    public void destroy() {
    }
}

/*
 * Stand-in for the Cauly ad SDK (com.fsn.cauly), which no registry serves: a plain ad, no ad network.
 */
package com.fsn.cauly;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A custom (image) ad: a plain solid image; a click on the attached layout reports the click. */
public class CaulyCustomAd {
    private final Context context;
    private CaulyAdInfo adInfo;
    private CaulyCustomAdListener listener;
    private Bitmap image;

    public CaulyCustomAd(Context context) {
        this.context = context;
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setCustomAdListener(CaulyCustomAdListener listener) {
        this.listener = listener;
    }

    public void requestAd(int index) {
        image = Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(60, 60, 120));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadedAd(false);
                }
            }
        });
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    public void attachLayout(View layout) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClikedAd();
                }
            }
        });
        if (listener != null) {
            listener.onShowedAd();
        }
    }
}

/*
 * Contract for banner network wrappers: build the ad view, follow the host's lifecycle calls,
 * supply a background color and report load failures through ErrorListener.
 */
package com.zenvitec.buzzcore.model.adnetwork.banner;

import android.content.Context;
import android.view.View;

public interface BannerSdkInterface {

    View makeView(Context context, String clientId);
    void onDestroy();
    void onPause();
    void onResume();
    String getBackgroundColor();
    void setErrorListener(ErrorListener errorListener);

    interface ErrorListener {
        void onError(Exception e);
    }
}

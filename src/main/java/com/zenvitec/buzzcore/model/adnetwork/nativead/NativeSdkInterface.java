package com.zenvitec.buzzcore.model.adnetwork.nativead;

import android.view.View;
import android.view.ViewGroup;

/**
 * Common contract for each ad network's native ad: load once, read the creative fields, then bind
 * to and release a view.
 */
public interface NativeSdkInterface {
    void load(OnLoadedListener listener);

    void click();

    String getAdchoiceUrl();

    View getAdchoiceView();

    String getBackgroundColor();

    String getCallToAction();

    String getCallToActionTextColor();

    String getCoverUrl();

    String getDescription();

    String getIconUrl();

    int getSponsoredIconResourceId();

    String getTitle();

    void onFinish();

    void impression();

    /**
     * Returns false when there is no loaded ad to bind, so the caller can skip showing it.
     */
    boolean registerView(ViewGroup view);

    void unregisterView();

    interface ClickTrackerDelegator {
        void invoke();
    }

    interface OnLoadedListener {
        void onSuccess();

        /**
         * Receives network errors and the "no fill" IllegalStateException alike.
         */
        void onFailure(Throwable e);
    }
}

/*
 * Pairs the battery banner's view, which only shows or hides itself, with a presenter that is
 * given the view, checks availability against a context and handles dismissal, so visibility
 * decisions stay in the presenter.
 */
package com.zenvitec.buzzscreen.sdk.battery.presentation.contract;

import android.content.Context;

public interface BatteryBannerContract {
    public interface View {
        void show();
        void hide();
    }

    public interface Presenter {
        void setView(BatteryBannerContract.View view);
        void checkAvailability(Context context);
        void dismiss();
    }
}

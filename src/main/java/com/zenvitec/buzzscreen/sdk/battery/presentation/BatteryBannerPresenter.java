/*
 * Decides whether the battery banner is visible: checkAvailability shows it when BuzzScreen
 * reports that battery optimizations should be ignored for the given context and hides it
 * otherwise, and dismiss hides it. setView must be called before either, since both use the view
 * without a null check.
 */
package com.zenvitec.buzzscreen.sdk.battery.presentation;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.battery.presentation.contract.BatteryBannerContract;

public class BatteryBannerPresenter implements BatteryBannerContract.Presenter {
    private BatteryBannerContract.View view;

    public BatteryBannerPresenter(PreferenceStore preferenceStore) {

    }

    @Override
    public void setView(BatteryBannerContract.View view) {
        this.view = view;
    }

    @Override
    public void checkAvailability(Context context) {
        // Re-evaluated on every call, so a banner hidden by dismiss can be shown again on the next
        // check.
        if(BuzzScreen.getInstance().shouldIgnoreBatteryOptimizations(context)) {
            view.show();
        } else {
            view.hide();
        }
    }

    @Override
    public void dismiss() {
        view.hide();
    }
}

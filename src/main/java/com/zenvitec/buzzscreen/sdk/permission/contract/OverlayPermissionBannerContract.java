/*
 * Pairs the banner's view, which only shows or hides, with a presenter that decides which to do.
 */
package com.zenvitec.buzzscreen.sdk.permission.contract;

public interface OverlayPermissionBannerContract {
    interface View {
        void hide();
        void show();
    }

    interface Presenter {
        void setView(View view);
        void checkAvailability();
        void dismiss();
    }
}

package com.zenvitec.buzzscreen.sdk.arcade.presenter;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;

/**
 * The arcade's ad slot: the presenter loads an ad, the view shows it or hides the slot.
 */
public interface ArcadeContract {
    interface View {
        void dispatchAd(Campaign ad);

        void notifyNofill();

        void hideAd();

        void showAd();
    }

    interface Presenter {
        void loadAd();

        void unloadAd();
    }
}

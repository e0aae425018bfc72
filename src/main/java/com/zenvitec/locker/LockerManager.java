/*
 * Contract for an object that drives a paged lock screen of campaigns. The host forwards lifecycle
 * calls and page selection by position, reads the current campaign of type T and its view, and
 * obtains the PagerAdapter. OnManagerListener reports list, selection, autoplay and impression
 * changes back.
 */
package com.zenvitec.locker;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.zenvitec.buzzscreen.sdk.Campaign;

import java.util.List;

public interface LockerManager<T> {
    interface OnManagerListener {
        void onCampaignListChanged(boolean isEmpty);
        void onCurrentCampaignChanged(Campaign campaign, boolean selectNextPage);
        void onAutoplayStateChanged(AutoplayState autoplayState);

        /**
         * This is called when impression on the view is observed.
         * @param campaign the campaign whose view was seen
         */
        void onImpression(Campaign campaign);
    }

    void onResume();

    void onPause();

    void onNewIntent(Intent intent);

    void onDestroy();

    void currentCampaignChanged(int position);

    void currentCampaignUnselected();

    int getCurrentCampaignPosition();

    @Deprecated
    List<Campaign> getCampaigns();

    T getCurrentCampaign();

    View getCurrentCampaignView();

    boolean hasNextPage();

    boolean hasPreviousPage();

    PagerAdapter createPagerAdapter();

    LockerManager.OnManagerListener getListener();
}

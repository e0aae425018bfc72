/*
 * Handles the ad-complete local broadcast. On status "S" it adds the ad index to the UserInfo
 * package list, which filterAds uses to drop non-rejoinable rewarded ads on later loads, and it
 * removes the matching row from the fragment's adapter at once. Other statuses are only logged.
 */
package kr.mibemex.offerwall_sdk.screens.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kr.mibemex.offerwall_sdk.ad.UserInfo;
import kr.mibemex.offerwall_sdk.util.Logger;

class AdCompleteReceiver extends BroadcastReceiver {
    final AbsAdListFragment fragment;

    AdCompleteReceiver(AbsAdListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String adIndex = intent.getStringExtra("bundle_key_ad_index");
            String completeStatus = intent.getStringExtra("bundle_key_ad_complete_status");
            Logger.info("AbsAdListFragment", "onReceive: adIndex = " + adIndex + ", status = " + completeStatus);
            if ("S".equals(completeStatus)) {
                UserInfo.getInstance().addPackage(adIndex);
                // The fragment's adapter is null until its view has been created.
                AdListAdapter adapter = this.fragment.adapter;
                if (adapter != null) {
                    adapter.removeItem(adIndex);
                }
            }

        }
    }
}

/*
 * Runs on the background thread started by reloadAds. It loads the stored join list and, for each
 * entry returned by getAffNoResponseList, starts the join service with that entry's package name
 * through the fragment.
 */
package kr.mibemex.offerwall_sdk.screens.ads;

import java.util.Iterator;
import java.util.List;

import kr.mibemex.offerwall_sdk.ad.AdJoinData;
import kr.mibemex.offerwall_sdk.ad.AdJoinList;

class AdRefreshRunnable implements Runnable {
    final AbsAdListFragment fragment;

    AdRefreshRunnable(AbsAdListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AdJoinList datas = new AdJoinList();
        datas.load(this.fragment.getContext());
        List<AdJoinData> noResponseList=  datas.getAffNoResponseList();
        Iterator iterator = noResponseList.iterator();

        while (iterator.hasNext()) {
            AdJoinData data = (AdJoinData) iterator.next();
            this.fragment.startJoinService(data.getPackageName());
        }

    }
}

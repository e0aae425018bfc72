/*
 * Reports the ad item captured when the row was bound to the adapter's listener, which is read at
 * tap time and may be null.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps;

import android.view.View;

import kr.mibemex.offerwall_sdk.ad.AdData2;

class ItemClickListener implements View.OnClickListener {
    final CpsAdapter adapter;
    final AdData2 item;

    ItemClickListener(CpsAdapter adapter, AdData2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item);
        }
    }
}

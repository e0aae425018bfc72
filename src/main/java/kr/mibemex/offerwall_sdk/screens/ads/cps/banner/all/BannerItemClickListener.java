/*
 * Forwards a tap on one banner row to the adapter's listener, passing the banner bound to that
 * row; the tap does nothing while the adapter has no listener.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps.banner.all;

import android.view.View;

import kr.mibemex.offerwall_sdk.ad.CpsBanner;

class BannerItemClickListener implements View.OnClickListener {
    final CpsBannerAdapter adapter;
    final CpsBanner bannerItem;

    BannerItemClickListener(CpsBannerAdapter adapter, CpsBanner bannerItem) {
        this.adapter = adapter;
        this.bannerItem = bannerItem;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onBannerClick(bannerItem);
        }
    }
}

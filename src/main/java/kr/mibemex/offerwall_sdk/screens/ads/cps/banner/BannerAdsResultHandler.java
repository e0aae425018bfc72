/*
 * Loads a banner's ads behind a progress dialog and chooses what to show by how many come back. No
 * ads gives an alert, one ad gives a detail dialog, and more ads open CpsBannerAdListActivity with
 * the full list. start() is the entry point. The loader then calls onLoadSucceeded or
 * onLoadFailed, and each first dismisses the progress dialog.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps.banner;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.ad.CpsBanner;
import kr.mibemex.offerwall_sdk.util.DialogUtils2;
import kr.mibemex.offerwall_sdk.screens.ads.cps.banner_ad_list.CpsBannerAdListActivity;
import kr.mibemex.offerwall_sdk.screens.ads.cps.banner.BannerAdsLoader.BannerLoadCallback;
import kr.mibemex.offerwall_sdk.screens.ads.detail.AdDetailDialogFragment;

public class BannerAdsResultHandler implements BannerLoadCallback {

    private Context context;
    private FragmentManager fragmentManager;

    private CpsBanner banner;
    private String pointName;

    public BannerAdsResultHandler(Context context, FragmentManager fragmentManager, CpsBanner banner, String pointName) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.banner = banner;
        this.pointName = pointName;
    }

    private void startLoading() {
        DialogUtils2.showProgress(context);
        // Each start creates a new loader, with this handler as its callback.
        BannerAdsLoader loader = new BannerAdsLoader(context, banner);
        loader.setCallback(this);
        loader.requestAds();
    }

    @Override
    public void onLoadFailed() {
        DialogUtils2.dismissProgress();
        DialogUtils2.showAlert(context, R.string.kr_mibemex_offerwall_sdk_alert_server_error, R.string.kr_mibemex_offerwall_sdk_ok);
    }

    @Override
    public void onLoadSucceeded(ArrayList<AdData2> adDataList) {
        DialogUtils2.dismissProgress();
        int count = adDataList.size();

        // For example, 0 ads shows the "event end" alert, 1 ad shows AdDetailDialogFragment under
        // the tag "dialog", and 3 ads open the list activity.
        if (count == 0) {
            DialogUtils2.showAlert(context, R.string.kr_mibemex_offerwall_sdk_alert_event_end, R.string.kr_mibemex_offerwall_sdk_ok);
        } else if (count == 1) {
            AdDetailDialogFragment dialog = AdDetailDialogFragment.newInstance(adDataList.get(0), pointName);
            dialog.show(fragmentManager, "dialog");
        } else {
            Intent intent = new Intent(context, CpsBannerAdListActivity.class);
            // The list, the banner and the point name are passed under bundle keys to the list
            // activity.
            intent.putParcelableArrayListExtra("bundle_key_ad_data_list", adDataList);
            intent.putExtra("bundle_key_cps_banner", banner);
            intent.putExtra("bundle_key_point_name", pointName);
            context.startActivity(intent);
        }
    }

    public void start() {
        startLoading();
    }
}

/*
 * Shows the ads that belong to one banner. It reads the banner, its ad list and the point name
 * from the launching intent, titles the screen with the banner's name and builds the list fragment
 * from them.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps.banner_ad_list;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kr.mibemex.offerwall_sdk.ad.CpsBanner;
import kr.mibemex.offerwall_sdk.activity.BaseSubActivity;

public class CpsBannerAdListActivity extends BaseSubActivity {

    @Override
    protected Fragment createFragment(Bundle savedInstanceState) {
        Intent intent = getIntent();

        CpsBanner bannerItem = intent.getParcelableExtra("bundle_key_cps_banner");

        setTitle(bannerItem.getName());

        return CpsBannerAdListFragment.newInstance(
                bannerItem,
                intent.getParcelableArrayListExtra("bundle_key_ad_data_list"),
                intent.getStringExtra("bundle_key_point_name"));
    }
}

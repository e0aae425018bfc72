/*
 * Hosts the full banner list by building its fragment from the banner list and point name in the
 * launching intent, which uses the same keys as the fragment's arguments.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps.banner.all;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kr.mibemex.offerwall_sdk.activity.BaseSubActivity;

public class CpsAllBannerActivity extends BaseSubActivity {

    @Override
    protected Fragment createFragment(Bundle savedInstanceState) {
        Intent intent = getIntent();

        return CpsAllBannerFragment.newInstance(
                intent.getParcelableArrayListExtra("bundle_key_cps_banner_list"),
                intent.getStringExtra("bundle_key_point_name"));
    }
}

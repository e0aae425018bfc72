/*
 * Reads the ad and point name that BigAdListFragment.onAdSelected put in the intent under the same
 * keys, titles the screen with the ad name, and hosts a BigAdFragment built from both.
 */
package kr.mibemex.offerwall_sdk.screens.ads.big;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kr.mibemex.offerwall_sdk.activity.BaseSubActivity;
import kr.mibemex.offerwall_sdk.ad.AdData2;

// 애드 디테일 서브액티비티에서 '큰 이미지보여주고 진행하기' 형태
public class BigAdDetailActivity extends BaseSubActivity {

    @Override
    protected Fragment createFragment(Bundle savedInstanceState) {
        Intent intent = getIntent();
        AdData2 adData = intent.getParcelableExtra("bundle_key_ad_data");
        String pointName = intent.getStringExtra("bundle_key_point_name");

        // The ad extra must be present: if it is missing, adData is null and getName throws.
        setTitle(adData.getName());

        return BigAdFragment.newInstance(adData, pointName);
    }
}

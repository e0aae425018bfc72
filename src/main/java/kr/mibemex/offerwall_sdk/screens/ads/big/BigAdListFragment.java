/*
 * Lists only ads that have an image, using BigAdListAdapter. Selecting an ad opens
 * BigAdDetailActivity with request code 300. On return, the ad is removed from the adapter by idx
 * when the result is 302, or when the result is 301 and carries a rewarded flag of true.
 */
package kr.mibemex.offerwall_sdk.screens.ads.big;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.screens.ads.AbsAdListFragment;
import kr.mibemex.offerwall_sdk.screens.ads.AdListAdapter;

// 큰 이미지가 있는 광고 목록
public class BigAdListFragment extends AbsAdListFragment {

    /**
     * Only builds the fragment with the message stored under bundle_key_message; it starts nothing
     * by itself.
     */
    public static BigAdListFragment startJoinService(String message) {
        BigAdListFragment fragment = new BigAdListFragment();

        Bundle arguments = new Bundle();
        arguments.putString(Extra.Message, message);
        fragment.setArguments(arguments);

        return fragment;
    }

    // overrides - AbsAdListFragment 상속

    @Override
    protected AdListAdapter createAdapter(Context context) {
        return new BigAdListAdapter(context);
    }

    @Override
    protected int getDividerHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.kr_mibemex_offerwall_sdk_listview_divider_height_big);
    }

    @Override
    protected boolean shouldShowAd(AdData2 ad) {
        // Ads with a null or empty image are filtered out, because each row and the detail screen
        // show this image.
        boolean shouldShow = TextUtils.isEmpty(ad.getImage()) == false;
        return shouldShow;
    }

    @Override
    protected void onAdSelected(AdData2 ad) {
        // 광고 정보를 들고 BigAdDetailActivity 이동함
        Intent intent = new Intent(getContext(), BigAdDetailActivity.class);
        intent.putExtra("bundle_key_ad_data", ad);
        // The point name handed to the detail screen is the base fragment's getCpsCode().
        intent.putExtra("bundle_key_point_name", getCpsCode());
        // The request code 300 is checked again in onActivityResult.
        startActivityForResult(intent, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For results 301 and 302, data and its ad extra are dereferenced, so those results must
        // carry the ad. Other result codes change nothing.
        if(requestCode == 300) {
            AdData2 ad = null;
            // 적립 성공
            if (resultCode == 301) {
                ad = data.getParcelableExtra("bundle_key_ad_data");
                // The flag defaults to false. A 301 result without the flag, such as one from
                // onAdRemoved, keeps the ad in the list.
                boolean isRewarded = data.getBooleanExtra("bundle_key_ad_join_rewarded", false);
                if(isRewarded) {
                    if (adapter != null) {
                        adapter.removeItem(ad.getIdx());
                    }
                }
            }
            else if (resultCode == 302) {
                // Result 302 removes the ad whatever the reward state.
                ad = data.getParcelableExtra("bundle_key_ad_data");
                if (adapter != null) {
                    adapter.removeItem(ad.getIdx());
                }
            }
        }
        // super is called for every request code, including 300, so the base class still sees each
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // ----- constants -----
    private static class Extra {
        public static final String Message = "bundle_key_message";
    }
}

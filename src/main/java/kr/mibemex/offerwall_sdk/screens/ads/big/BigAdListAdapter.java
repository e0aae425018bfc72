/*
 * Fills the shared ad list with big-image rows. It supplies the ad's big image URL, a title built
 * from the save way plus a suffix string, a corner radius from resources, and a holder that maps
 * the big row layout's view ids.
 */
package kr.mibemex.offerwall_sdk.screens.ads.big;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.screens.ads.AdListAdapter;

public class BigAdListAdapter extends AdListAdapter {

    public BigAdListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getImageUrl(AdData2 adData) {
        // This is the same image field that BigAdListFragment requires to be non-empty, so every
        // row shown here has an image URL.
        return adData.getImage();
    }

    @Override
    protected String getTitle(AdData2 adData) {
        // 광고주명 대신 적립금액을 보여준다.
        return adData.getSaveWay() + getResources().getString(R.string.kr_mibemex_offerwall_sdk_ad_save_way_suffix);
    }

    @Override
    protected AdListAdapter.AdItemHolder2 createHolder() {
        return new BigAdListItemHolder();
    }

    @Override
    protected float getCornerRadius() {
        // The dimension is converted to whole pixels and then widened to float.
        return getResources().getDimensionPixelSize(R.dimen.kr_mibemex_offerwall_sdk_button_big_list_round);
    }

    /**
     * Maps the ids of the big row layout for the base holder. The status text is the join button,
     * and the title is the save-way text view.
     */
    private class BigAdListItemHolder extends AdListAdapter.AdItemHolder2 {
        @Override
        protected int getLayoutId() {
            return R.layout.kr_mibemex_offerwall_sdk_list_item_ads_big;
        }

        @Override
        protected TextView findStatusView(View root) {
            return root.findViewById(R.id.join_ad_button);
        }

        @Override
        protected TextView findTitleView(View root) {
            return root.findViewById(R.id.ad_save_way_text_view);
        }

        @Override
        protected ImageView findIconView(View root) {
            return root.findViewById(R.id.ad_icon_image_view);
        }

        @Override
        protected View findLoadingView(View root) {
            return root.findViewById(R.id.loading_placeholder_view);
        }
    }
}

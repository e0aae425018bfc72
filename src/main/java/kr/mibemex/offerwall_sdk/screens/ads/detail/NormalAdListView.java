/*
 * Adapter for the normal ad list. Its holder adds payment, name and summary binding on top of the
 * base holder's bind. The title shown in each row is built from the save way plus one hashtag per
 * limit tag. The corner radius comes from a dimension resource.
 */
package kr.mibemex.offerwall_sdk.screens.ads.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.screens.ads.AdListAdapter;
import kr.mibemex.offerwall_sdk.util.TextFormatter;

public class NormalAdListView extends AdListAdapter {

    /**
     * createView finds every extra view before bind uses them. nameText and descText are
     * null-checked, but paymentGroup and paymentText are not, so the row layout must contain the
     * payment views.
     */
    private class NormalAdViewHolder extends AdItemHolder2 {

        public ViewGroup paymentGroup;
        public TextView paymentText;
        public TextView nameText, descText;

        @Override
        protected int getLayoutId() {
            return R.layout.kr_mibemex_offerwall_sdk_list_item_ads_normal;
        }

        @Override
        protected TextView findStatusView(View view) {
            return view.findViewById(R.id.join_ad_button);
        }

        @Override
        public void bind(AdData2 adData, int position) {
            // Lets the base holder bind its shared views first; the steps below only touch this
            // holder's extra views.
            super.bind(adData, position);
            // The payment row is hidden when the payment text is null or empty, and shown with the
            // text otherwise; both branches set visibility because holders are reused across rows.
            if (TextUtils.isEmpty(adData.getPayment())) {
                paymentGroup.setVisibility(View.GONE);
            } else {
                paymentGroup.setVisibility(View.VISIBLE);
                paymentText.setText(adData.getPayment());
            }
            if (nameText != null)
                nameText.setText(adData.getName());
            if (descText != null)
                descText.setText(TextFormatter.format(adData.getSummary()));
        }

        @Override
        public View createView() {
            View view = super.createView();
            paymentGroup = view.findViewById(R.id.ad_payment_group);
            paymentText = view.findViewById(R.id.ad_payment_text_view);
            nameText = view.findViewById(R.id.ad_name_text_view);
            descText = view.findViewById(R.id.ad_desc_text_view);
            return view;
        }

        @Override
        protected TextView findTitleView(View view) {
            return view.findViewById(R.id.ad_save_way_text_view);
        }

        @Override
        protected ImageView findIconView(View view) {
            return view.findViewById(R.id.ad_icon_image_view);
        }

        @Override
        protected View findLoadingView(View view) {
            return view.findViewById(R.id.loading_placeholder_view);
        }
    }

    public NormalAdListView(Context context) {
        super(context);
    }

    @Override
    protected String getImageUrl(AdData2 data) {
        return data.getIconImg();
    }

    /**
     * Starts with "#" plus the save way, then adds " #tag" for each comma-separated limit entry
     * without trimming; for example save way "install" and limit "new,once" give "#install #new
     * #once".
     */
    @Override
    protected String getTitle(AdData2 data) {
        StringBuilder builder = new StringBuilder("#" + data.getSaveWay());
        String limit = data.getLimit();
        if (!TextUtils.isEmpty(limit)) {
            String[] limitArray = limit.split(",");
            for (String limitTag : limitArray) {
                builder.append(" #").append(limitTag);
            }
        }
        return builder.toString();
    }

    @Override
    protected AdItemHolder2 createHolder() {
        return new NormalAdViewHolder();
    }

    /**
     * Reads the dimension as a whole pixel count, then widens it to float.
     */
    @Override
    protected float getCornerRadius() {
        return getResources().getDimensionPixelSize(R.dimen.kr_mibemex_offerwall_sdk_button_default_round);
    }
}

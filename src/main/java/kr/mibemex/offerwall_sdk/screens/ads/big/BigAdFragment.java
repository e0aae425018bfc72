/*
 * Shows one ad in a large-image layout and lets the user join it through an AdJoiner. onCreate
 * reads the ad and point name from the arguments that newInstance sets, then creates the joiner
 * and registers this fragment as its listener. onCreateView fills in the big image, icon, name,
 * summary, the styled join button and one row per guide line. A tap on the join area calls join().
 * When the joiner reports the ad removed or its status changed, the fragment sets result 301 with
 * the ad and finishes the host activity, which BigAdListFragment reads. onStart and onPause
 * forward to the joiner.
 */
package kr.mibemex.offerwall_sdk.screens.ads.big;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.util.ButtonStyler;
import kr.mibemex.offerwall_sdk.util.ConfigUtils;
import kr.mibemex.offerwall_sdk.screens.ads.AdJoiner;

// 인자(Ad, PointName)로 받은 광고 정보를 큰 이미지 레이아웃으로 보여줌
public class BigAdFragment extends Fragment implements View.OnClickListener, AdJoiner.AdJoinListener {

    private AdData2 adData;
    private String pointName;
    private AdJoiner presenter;

    /**
     * These keys must equal the literal strings that BigAdDetailActivity and BigAdListFragment
     * use. Ad is also the result extra from which the list reads the ad back.
     */
    private static class Extra {
        public static final String Ad = "bundle_key_ad_data";
        public static final String PointName = "bundle_key_point_name";
    }

    /**
     * Splits the guide on newlines, adds one row per non-empty line and returns how many rows it
     * added. For example, "A\n\nB" adds rows A and B and returns 2. A return of 0 makes
     * onCreateView hide the whole guide section.
     */
    private int addGuideItems(ViewGroup parent, AdData2 app) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        String[] lines = app.getGuide().split("\n");
        int numItem = 0;
        for (String line : lines) {
            if (TextUtils.isEmpty(line)) {
                continue;
            }
            createGuideItemView(inflater, parent, line);
            numItem++;
        }
        return numItem;
    }

    private View createGuideItemView(LayoutInflater inflater, ViewGroup parent, String text) {
        // The row is inflated with attachToRoot false so that the returned view is the row itself;
        // it is then added to the parent by hand.
        View itemView = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_fragment_ad_detail_big_guide_item, parent,false);
        TextView textView = itemView.findViewById(R.id.guide_content_text_view);
        textView.setText(text);
        parent.addView(itemView);
        return itemView;
    }

    public static BigAdFragment newInstance(AdData2 adData, String point_name) {
        BigAdFragment fragment = new BigAdFragment();
        Bundle b = new Bundle();
        b.putParcelable(Extra.Ad, adData);
        b.putString(Extra.PointName, point_name);
        fragment.setArguments(b);
        return fragment;
    }

    private void tintIcon(ImageView imageView, int color) {
        Drawable icon = imageView.getDrawable();
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // views that load the same drawable. The ImageView must already hold a drawable, or the
        // call throws.
        icon = icon.mutate();
        DrawableCompat.setTint(icon, color);
        imageView.setImageDrawable(icon);
    }

    @Override
    public void onAdRemoved(AdData2 ad) {
        Intent data = new Intent();
        // The ad is sent back so that the list can find it by its idx.
        data.putExtra(Extra.Ad, ad);
        // Code 301 is the one BigAdListFragment checks under request 300. The fragment must still
        // be attached, because getActivity() is dereferenced here.
        getActivity().setResult(301, data);
        getActivity().finish();
    }

    @Override
    public void onAdStatusChanged(AdData2 ad, boolean isRewarding) {
        Intent data = new Intent();
        data.putExtra(Extra.Ad, ad);
        // The rewarded flag is only sent here; onAdRemoved leaves it out, so the list reads false
        // and keeps the item.
        data.putExtra("bundle_key_ad_join_rewarded", isRewarding);
        getActivity().setResult(301, data);
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the join layout registers this listener, so other ids are ignored.
        if (id == R.id.ad_join_layout) {
            presenter.join();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment relies on arguments from newInstance; without them, args is null and this
        // line throws.
        Bundle args = getArguments();
        adData = args.getParcelable(Extra.Ad);
        pointName = args.getString(Extra.PointName);

        // The joiner needs adData, so it is created here, before any view exists and before
        // onStart resumes it.
        presenter = new AdJoiner(getContext(), adData);
        presenter.setListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_fragment_ad_detail_big, container,false);

        // Set BigImage
        ImageView imageView = root.findViewById(R.id.ad_big_image_view);
        // Glide.with(this) ties the image load to this fragment's lifecycle.
        Glide.with(this)
                .load(adData.getImage())
                .into(imageView);

        // The configured button colours are read once and used for the button background, the
        // label text and the arrow tint.
        int buttonBgColor =
                ConfigUtils.getStyleColor(getContext(), "kr.mibemex.offerwall_sdk.style.button_bg");
        int buttonTextColor =
                ConfigUtils.getStyleColor(getContext(), "kr.mibemex.offerwall_sdk.style.button_text");

        // Set Icon
        ImageView iconView = root.findViewById(R.id.ad_icon_image_view);
        Glide.with(this)
                .load(adData.getIconImg())
                .into(iconView);

        // Set Name
        TextView nameView = root.findViewById(R.id.ad_name_text_view);
        nameView.setText(adData.getName());

        // Set Desc
        TextView descView = root.findViewById(R.id.ad_desc_text_view);
        descView.setText(adData.getSummary());

        // Set join button background
        View joinLayout = root.findViewById(R.id.ad_join_layout);
        ButtonStyler.setRoundedBackground(joinLayout, buttonBgColor, 0, getResources().getDimensionPixelSize(R.dimen.kr_mibemex_offerwall_sdk_button_big_round));
        // The join layout is the only view that triggers join(); the label and icon inside it have
        // no listeners of their own.
        joinLayout.setOnClickListener(this);

        // Set JoinTexts
        TextView joinTextView = root.findViewById(R.id.ad_join_textview);
        // The label is the ad's save way followed by the "go" suffix string.
        joinTextView.setText(adData.getSaveWay() + getString(R.string.kr_mibemex_offerwall_sdk_ad_save_way_go_suffix));
        // join text color
        joinTextView.setTextColor(buttonTextColor);
        // The arrow icon gets the same colour as the label text, so the two always match the
        // configured style.
        tintIcon((ImageView) root.findViewById(R.id.ad_join_go_imageview), buttonTextColor);

        // Set JoinGuide
        LinearLayout itemContainer = root.findViewById(R.id.guide_content_view_group);
        int numAdded = addGuideItems(itemContainer, adData);

        if (numAdded == 0) { // 가이드가 없어서 추가된게 없는 경우
            (root.findViewById(R.id.guide_title_text_view)).setVisibility(View.GONE);
            itemContainer.setVisibility(View.GONE);
        }

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The joiner is resumed in onStart and paused in onPause.
        presenter.onResume();
    }
}

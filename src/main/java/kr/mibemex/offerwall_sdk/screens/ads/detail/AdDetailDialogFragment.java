/*
 * Shows one ad's details in a dialog and lets the user join it. newInstance packs the ad and the
 * point name into the arguments. onCreate unpacks them and creates an AdJoiner with this fragment
 * as its listener. onCreateView fills the icon, name, reward amount and four optional sections,
 * and wires the join and close buttons. AdJoiner callbacks are passed on to the parent fragment
 * when it implements AdJoinListener. onStart and onPause size the window and forward the lifecycle
 * to the AdJoiner.
 */
package kr.mibemex.offerwall_sdk.screens.ads.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.image.loader.ImageLoader;
import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.ad.AdTypeLabels;
import kr.mibemex.offerwall_sdk.screens.ads.AdJoiner;
import kr.mibemex.offerwall_sdk.util.ConfigUtils;

public class AdDetailDialogFragment extends DialogFragment implements View.OnClickListener, AdJoiner.AdJoinListener {

    /**
     * The ad being shown, read from the arguments in onCreate; every bind method reads it, so none
     * of them may run before onCreate.
     */
    private AdData2 data;
    private ImageView iconView;
    /**
     * Created in onCreate with this fragment as listener; onStart and onPause forward the visible
     * lifecycle to it, and the join button calls join().
     */
    private AdJoiner controller;
    private String pointName;

    /**
     * Prefers the ad's own type text when it has one; otherwise AdTypeLabels maps the numeric type
     * to a label.
     */
    private String getJoinButtonText() {
        if (data.hasTypeText())
            return data.getTypeText();
        int type = data.getType();
        return AdTypeLabels.getTypeLabel(getContext(), type);
    }

    /**
     * Inflates with attachToRoot false and then calls addView itself, so each guide row is
     * appended to the end of the parent in call order.
     */
    private View addGuideLine(LayoutInflater inflater, ViewGroup parent, String guideText) {
        View guideItemView = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_fragment_ad_detail_normal_guide_item, parent, false);
        TextView guideTextView = guideItemView.findViewById(R.id.guide_content_text_view);
        guideTextView.setText(guideText);
        parent.addView(guideItemView);
        return guideItemView;
    }

    /**
     * The two keys written here must match the keys onCreate reads back, or data and pointName
     * stay null.
     */
    public static AdDetailDialogFragment newInstance(AdData2 data, String pointName) {
        Bundle args = new Bundle();
        args.putParcelable("bundle_key_ad_data", data);
        args.putString("bundle_key_point_name", pointName);
        AdDetailDialogFragment fragment = new AdDetailDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each line of the guide text becomes its own row, so "A\nB" gives two rows; String.split
     * drops trailing empty strings, so "A\n" gives one row. An empty or null guide hides the whole
     * group.
     */
    private void bindGuide(View returnView) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewGroup guideViewGroup = returnView.findViewById(R.id.ad_guide_view_group);
        if (TextUtils.isEmpty(data.getGuide())) {
            guideViewGroup.setVisibility(View.GONE);
        } else {
            guideViewGroup.setVisibility(View.VISIBLE);
            String[] split = data.getGuide().split("\n");
            for (String aSplit : split) {
                addGuideLine(inflater, guideViewGroup, aSplit);
            }
        }

    }

    /**
     * Same show-or-hide pattern as the other sections: the group is GONE when the text is null or
     * empty, otherwise visible with the text set.
     */
    private void bindAdLimit(View returnView) {
        View limitGroup = returnView.findViewById(R.id.ad_limit_view_group);
        if (TextUtils.isEmpty(data.getLimit())) {
            limitGroup.setVisibility(View.GONE);
        } else {
            limitGroup.setVisibility(View.VISIBLE);
            TextView limitTitleTextView = returnView.findViewById(R.id.ad_limit_text_view);
            limitTitleTextView.setText(data.getLimit());
        }

    }

    private void bindSummary(View returnView) {
        View summaryGroup = returnView.findViewById(R.id.ad_summary_view_group);
        if (TextUtils.isEmpty(data.getSummary())) {
            summaryGroup.setVisibility(View.GONE);
        } else {
            summaryGroup.setVisibility(View.VISIBLE);
            TextView summaryTextView = returnView.findViewById(R.id.ad_summary_text_view);
            summaryTextView.setText(data.getSummary());
        }

    }

    private void bindSaveWay(View view) {
        View saveWayGroup = view.findViewById(R.id.ad_save_way_view_group);
        if (TextUtils.isEmpty(data.getSaveWay())) {
            saveWayGroup.setVisibility(View.GONE);
        } else {
            saveWayGroup.setVisibility(View.VISIBLE);
            TextView saveWayTextView = view.findViewById(R.id.ad_save_way_text_view);
            saveWayTextView.setText(data.getSaveWay());
        }

    }

    @Override
    public void onAdRemoved(AdData2 data) {
        notifyAdRemoved(data);
    }

    /**
     * Only a rewarded change is reported to the parent, but the dialog closes in both cases.
     */
    @Override
    public void onAdStatusChanged(AdData2 data, boolean rewarded) {
        if (rewarded) {
            notifyAdStatusChanged(data, rewarded);
        }
        dismiss();
    }

    /**
     * When AdPromptFragment shows this dialog through its child fragment manager, the parent is
     * that fragment; if the parent is not an AdJoinListener, the event is dropped.
     */
    private void notifyAdStatusChanged(AdData2 data, boolean rewarded) {
        Fragment parent = getParentFragment();
        if (parent instanceof AdJoiner.AdJoinListener) {
            ((AdJoiner.AdJoinListener)parent).onAdStatusChanged(data, rewarded);
        }
    }

    private void notifyAdRemoved(AdData2 data) {
        Fragment parent = getParentFragment();
        if (parent instanceof AdJoiner.AdJoinListener) {
            ((AdJoiner.AdJoinListener)parent).onAdRemoved(data);
        }
    }

    /**
     * One listener serves both buttons and tells them apart by view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.join_ad_button) {
            controller.join();
        } else if (id == R.id.close_button) {
            dismiss();
        }
    }

    /**
     * setStyle has to be called before the dialog is created, so it runs here and not in
     * onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.kr_mibemex_offerwall_sdk_dialog);
        Bundle args = getArguments();
        if (args != null) {
            data = args.getParcelable("bundle_key_ad_data");
            pointName = args.getString("bundle_key_point_name");
        }
        // The controller is built even when there are no arguments, so onStart and onPause always
        // have one to call.
        controller = new AdJoiner(getContext(), data);
        controller.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View returnView = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_dialog_ad_detail, container, false);
        iconView = returnView.findViewById(R.id.ad_icon_image_view);
        Glide.with(this)
                .load(data.getIconImg())
                .into(iconView);
        TextView nameTextView = returnView.findViewById(R.id.ad_name_text_view);
        nameTextView.setText(data.getName());
        TextView valueTextView = returnView.findViewById(R.id.ad_value_text_view);
        // "%,d" groups digits with the default locale, and the point name is appended with no
        // space; for example 12000 with "P" gives "12,000P".
        String amountText = String.format("%,d", data.getRewardPrice()) + pointName;
        valueTextView.setText(amountText);
        valueTextView.setTextColor(ConfigUtils.getColor(getContext(), "kr.mibemex.offerwall_sdk.style.accent_text"));

        // Each section hides itself when empty, so their order here affects nothing beyond which
        // views are filled.
        bindSaveWay(returnView);
        bindAdLimit(returnView);
        bindSummary(returnView);
        bindGuide(returnView);

        TextView button = returnView.findViewById(R.id.join_ad_button);
        button.setText(getJoinButtonText());
        button.setOnClickListener(this);
        button.setTextColor(ConfigUtils.getColor(getContext(), "kr.mibemex.offerwall_sdk.style.accent_text"));
        returnView.findViewById(R.id.close_button).setOnClickListener(this);
        return returnView;
    }

    /**
     * Clears the pending image load and drops the drawable so the icon stops holding its bitmap
     * after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iconView != null) {
            ImageLoader.clear(iconView);
            iconView.setImageDrawable(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        controller.onPause();
    }

    /**
     * The dialog window exists by onStart, so its width can be set here: 90% of screen width, for
     * example 1080 px gives 972 px, with the height wrapping the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int dialogWidth = (int) (metrics.widthPixels * 0.9f);
            dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Paired with controller.onPause in onPause, so the controller follows the dialog's
        // visible lifecycle.
        controller.onResume();
    }
}

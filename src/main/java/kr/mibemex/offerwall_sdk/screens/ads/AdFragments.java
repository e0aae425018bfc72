/*
 * Hosts the offerwall's two tabs and swaps the matching child fragment into a content container
 * whenever a tab is picked. onCreateView colors the tab indicator from config, registers this
 * fragment as the tab listener and shows tab 0 straight away. After that, every selection goes
 * through showTab, which chooses the fragment, and showFragment, which replaces the current child
 * with it. Selected tab text is set bold and unselected text normal. A message passed to
 * newInstance is shown in a dialog once the view exists.
 */
package kr.mibemex.offerwall_sdk.screens.ads;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.screens.ads.big.BigAdListFragment;
import kr.mibemex.offerwall_sdk.screens.ads.cps.CpsFragment;
import kr.mibemex.offerwall_sdk.screens.ads.detail.AdPromptFragment;
import kr.mibemex.offerwall_sdk.util.ConfigUtils;
import kr.mibemex.offerwall_sdk.util.DialogUtils2;

public class AdFragments extends Fragment implements TabLayout.OnTabSelectedListener {

    /**
     * Stores the message in the arguments bundle under the key onViewCreated reads back, so it
     * survives recreation of the fragment.
     */
    public static AdFragments newInstance(String message) {
        AdFragments fragment = new AdFragments();
        Bundle args = new Bundle();
        args.putString("bundle_key_message", message);
        fragment.setArguments(args);
        return fragment;
    }

    private void showTab(int index) {
        switch (index) {
            case 0: {
                Fragment fragment;
                // Position 0 shows the large-card list only when the saved list type is exactly
                // "BIG"; any other value, including a missing one, falls back to AdPromptFragment.
                // Positions other than 0 and 1 change nothing.
                if ("BIG".equals(ConfigUtils.getString(getContext(), "pref_key_list_type"))) {
                    fragment = BigAdListFragment.startJoinService("");
                } else {
                    fragment = AdPromptFragment.startJoinService("");
                }
                showFragment(fragment);
                break;
            }

            case 1: {
                showFragment(CpsFragment.newInstance());
                break;
            }
        }
    }

    private void showFragment(Fragment fragment) {
        // Uses the child fragment manager because the container lives inside this fragment's own
        // layout; commit only schedules the replacement, so the new child appears a moment later.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.kr_mibemex_offerwall_sdk_content, fragment);
        transaction.commit();
    }

    private void setTabStyle(TabLayout.Tab tab, int style) {
        ArrayList<View> viewList = new ArrayList<View>();
        // Collects every descendant of the tab view whose text matches the tab's text, which
        // reaches the tab's internal TextView without knowing its id.
        tab.view.findViewsWithText(viewList, tab.getText(), View.FIND_VIEWS_WITH_TEXT);

        for (View v: viewList){
            if (v instanceof TextView){
                final TextView tv = (TextView) v;
                tv.setTypeface(null, style);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_fragment_ad_tab, container, false);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.kr_mibemex_offerwall_sdk_tab_layout);
        int tabIndicatorColor = ConfigUtils.getColor(getContext(), "kr.mibemex.offerwall_sdk.style.tab_indicator");
        tabLayout.setSelectedTabIndicatorColor(tabIndicatorColor);
        tabLayout.addOnTabSelectedListener(this);

        // Shows the first tab's content up front; tab 0's text is not made bold here, because
        // setTabStyle runs only from the listener callbacks.
        showTab(0);

        return view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showTab(tab.getPosition());
        setTabStyle(tab, Typeface.BOLD);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabStyle(tab, Typeface.NORMAL);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String message = bundle.getString("bundle_key_message");
            // A null or empty message shows no dialog.
            if (!TextUtils.isEmpty(message)) {
                DialogUtils2.showMessage(getContext(), message, R.string.kr_mibemex_offerwall_sdk_ok);
            }
        }
    }
}

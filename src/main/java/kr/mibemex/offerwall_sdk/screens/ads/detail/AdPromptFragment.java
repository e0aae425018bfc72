/*
 * Lists every ad, since shouldShowAd always returns true, and draws rows with NormalAdListView.
 * Selecting an ad opens AdDetailDialogFragment in the child fragment manager, which makes this
 * fragment the dialog's parent for join callbacks.
 */
package kr.mibemex.offerwall_sdk.screens.ads.detail;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.screens.ads.AbsAdListFragment;
import kr.mibemex.offerwall_sdk.screens.ads.AdListAdapter;

public class AdPromptFragment extends AbsAdListFragment {

    public static AdPromptFragment startJoinService(String placement) {
        AdPromptFragment fragment = new AdPromptFragment();
        Bundle args = new Bundle();
        // The placement is stored under the message key of the arguments.
        args.putString("bundle_key_message", placement);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AdListAdapter createAdapter(Context context) {
        return new NormalAdListView(context);
    }

    @Override
    protected boolean shouldShowAd(AdData2 data) {
        return true;
    }

    @Override
    protected void onAdSelected(AdData2 data) {
        FragmentManager fm = getChildFragmentManager();
        // The value from getCpsCode() is passed as the dialog's point name, so it is the text
        // appended to the reward amount.
        AdDetailDialogFragment.newInstance(data, getCpsCode()).show(fm, "dialog");
    }
}

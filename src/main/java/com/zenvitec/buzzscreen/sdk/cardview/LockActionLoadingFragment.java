/*
 * Shows a loading spinner for the lock-action area; showLoading and hideLoading switch its
 * visibility between VISIBLE and GONE.
 */
package com.zenvitec.buzzscreen.sdk.cardview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvitec.buzzscreen.sdk.R;

public class LockActionLoadingFragment extends Fragment {
    /**
     * Set only in onCreateView, so showLoading and hideLoading must be called after the view has
     * been created or they hit a null field.
     */
    ProgressBar progressBar;
    public static LockActionLoadingFragment newInstance() {
        LockActionLoadingFragment fragment = new LockActionLoadingFragment();
        return fragment;
    }

    public void hideLoading(){
        // GONE, not INVISIBLE, so the spinner also gives up its layout space.
        progressBar.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bs_cardview_lock_action_loading, container, false);

        progressBar = view.findViewById(R.id.lockActionLoading);

        return view;
    }

    public void showLoading(){
        progressBar.setVisibility(View.VISIBLE);
    }

}

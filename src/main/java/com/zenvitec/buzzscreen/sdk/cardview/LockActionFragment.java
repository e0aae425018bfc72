/*
 * Hosts the lock-action screen and moves the slider's right indicator, supplied by the host
 * activity, into this fragment's root layout when the view is created. A background color set
 * before the view exists is kept in a field and applied in onCreateView; one set afterwards is
 * applied at once.
 */
package com.zenvitec.buzzscreen.sdk.cardview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.widget.v2.SliderIndicator;

public class LockActionFragment extends Fragment {
    LockActionInterface callback;
    RelativeLayout rootLayout;
    /**
     * Zero means no color was set, so a color of 0 set before the view exists is not applied in
     * onCreateView.
     */
    private int backgroundColor = 0;
    public static LockActionFragment newInstance() {
        LockActionFragment fragment = new LockActionFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback stays null when the host does not implement LockActionInterface, and then
        // no indicator is added.
        if (context instanceof LockActionInterface){
            callback = (LockActionInterface) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bs_cardview_lock_action, container, false);

        rootLayout = view.findViewById(R.id.rootView);

        if (backgroundColor != 0) {
            rootLayout.setBackgroundColor(backgroundColor);
        }


        if(callback != null){
            FrameLayout sliderRightIndicator = callback.getSliderRightIndicator();

            // A view can have only one parent, and addView throws if it still has one, so the
            // indicator is first detached from its current parent.
            if(sliderRightIndicator.getParent() != null){
                ViewGroup parent = ((ViewGroup)sliderRightIndicator.getParent());
                parent.removeView(sliderRightIndicator);
            }

            rootLayout.addView(sliderRightIndicator);
        }

        return view;
    }

    public interface LockActionInterface {
        SliderIndicator getSliderRightIndicator();
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(color);
        }
    }
}

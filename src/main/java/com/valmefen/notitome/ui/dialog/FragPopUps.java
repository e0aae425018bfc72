/*
 * Fills the shared popup frame with the v_share_popup layout and hides the base class's button
 * row, leaving the close button under setXButtonvisibility's control.
 */
package com.valmefen.notitome.ui.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.valmefen.notitome.R;

public class FragPopUps extends FragPopUpBase implements View.OnClickListener {

    private String mTitleText;
    private String mMiddleText;
    private boolean mIsIconImage = true;

    private int mMiddleGravity = Gravity.CENTER_HORIZONTAL;

    private int mIconresID = R.drawable.noti_popok;

    public void setMiddleGravity(int gravity) {
        mMiddleGravity = gravity;
    }

    public void setIsIconImage(boolean Isiconimage){
        mIsIconImage = Isiconimage;
    }
    public void setTitleText(String text) {
        mTitleText = text;
    }

    public void setMiddleText(String text) {
        mMiddleText = text;
    }

    /**
     * The id overload resolves through getString, which needs the fragment attached to a context.
     */
    public void setTitleText(int id) {
        setTitleText(getString(id));
    }

    public void setMiddleText(int id) {
        setMiddleText(getString(id));
    }
    public void setIconImage(int resID) {
        mIconresID =  resID;
    }

    @Override
    protected void setView(ViewGroup parent) {
        LayoutInflater vizer = LayoutInflater.from(getActivity());
        final View layout = vizer.inflate(R.layout.v_share_popup, null);

        // Calling this inside setView still works because prepareBuilder reads the button
        // visibility only after setView returns.
        setVisibleButtons(View.GONE);
        parent.addView(layout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start swaps the translucent theme background for the popup background colour.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.popup_background_color);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}

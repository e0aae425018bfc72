/*
 * Fills the shared popup frame with an optional title, an optional middle message and an optional
 * icon. The setters only store values; setView reads them when the base class builds the dialog,
 * so they must be called before the popup is shown.
 */
package com.valmefen.notitome.ui.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.ui.widget.CustomTextView;

public class FragPopUp extends FragPopUpBase implements View.OnClickListener {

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
     * The id overloads resolve through the fragment's getString, which needs the fragment attached
     * to a context.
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
        final View layout = vizer.inflate(R.layout.f_popup_notitome_dialog, null);


        View viewTitle = layout.findViewById(R.id.popup_tv_title_text);
        // A null or empty title removes the title view from the layout; the middle text follows
        // the same rule below.
        if (Strings.isNullOrEmpty(mTitleText)) {
            viewTitle.setVisibility(View.GONE);
        } else {
            viewTitle.setVisibility(View.VISIBLE);
            ((CustomTextView)viewTitle).setText(mTitleText);
        }

        View viewMiddle = layout.findViewById(R.id.popup_tv_middle_text);
        if (Strings.isNullOrEmpty(mMiddleText)) {
            viewMiddle.setVisibility(View.GONE);
        } else {
            viewMiddle.setVisibility(View.VISIBLE);
            ((CustomTextView)viewMiddle).setGravity(mMiddleGravity);
            ((CustomTextView)viewMiddle).setText(mMiddleText);

        }

        // With the icon enabled, the chosen drawable is set as the view's background, defaulting
        // to noti_popok.
        if(mIsIconImage) {
            layout.findViewById(R.id.popup_iv_main_icon).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.popup_iv_main_icon).setBackgroundResource(mIconresID);
        }else
            layout.findViewById(R.id.popup_iv_main_icon).setVisibility(View.GONE);


        parent.addView(layout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after super.onStart, and replaces the translucent theme's window
        // background with the popup background colour.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.popup_background_color);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}

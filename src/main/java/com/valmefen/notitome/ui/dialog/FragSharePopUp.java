/*
 * Shows the v_share_popup layout inside the popup frame with the button row hidden, and sends
 * clicks on its two share views to the inherited onClick.
 */
package com.valmefen.notitome.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.valmefen.notitome.R;

public class FragSharePopUp extends FragPopUpBase implements View.OnClickListener {

    @Override
    protected void setView(ViewGroup parent) {
        LayoutInflater vizer = LayoutInflater.from(getActivity());
        final View layout = vizer.inflate(R.layout.v_share_popup, null);
 
    
        // These views report to FragPopUpBase.onClick, since this class does not override it.
        layout.findViewById(R.id.share_kakaostory).setOnClickListener(this);
        layout.findViewById(R.id.share_kakaotalk).setOnClickListener(this);

        setVisibleButtons(View.GONE);
        parent.addView(layout);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawableResource(R.color.popup_background_color);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }


}

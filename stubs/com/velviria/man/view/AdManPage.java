/*
 * Stand-in for the Mezzo "AdMan" ad SDK (com.velviria), which no registry serves and whose first
 * commit holds only MZWebview. An ad service is not rebuilt: this plain stand-in has only the members
 * that the app and MZWebview call.
 */
package com.velviria.man.view;

import android.app.Dialog;
import android.content.Context;

/** The interstitial: asks and reports like AdManView; a plain ad shows on a full-screen page of its own. */
public class AdManPage extends AdManView {
    public AdManPage(Context context) {
        super(context);
    }

    @Override
    protected void answer(String body) {
        super.answer(body);
        if (getChildCount() > 0 && getParent() == null) {
            Dialog page = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            page.setContentView(this);
            page.show();
        }
    }
}

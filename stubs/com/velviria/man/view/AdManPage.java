/*
 * Stand-in for the Mezzo "AdMan" ad SDK (com.velviria), which no registry serves and whose first
 * commit holds only MZWebview. An ad service is not rebuilt: this plain stand-in has only the members
 * that the app and MZWebview call.
 */
package com.velviria.man.view;

import android.content.Context;

/** The interstitial: asks and reports like AdManView; a plain ad is not shown on its own page. */
public class AdManPage extends AdManView {
    public AdManPage(Context context) {
        super(context);
    }
}

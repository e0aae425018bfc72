/*
 * Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the calls the project
 * makes; every fetch is answered with no recommendations (no fill).
 */
package com.outbrain.OBSDK.Viewability;

import android.content.Context;
import android.widget.TextView;

public class OBTextView extends TextView {
    public OBTextView(Context context) {
        super(context);
    }
}

/*
 * Dialog click handler that calls notifyJoined on its AdJoiner, ignoring which button was pressed.
 */
package kr.mibemex.offerwall_sdk.screens.ads;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final AdJoiner target;

    DismissListener(AdJoiner target) {
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.target.notifyJoined();
    }
}

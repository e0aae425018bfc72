/*
 * Forwards a tap on the footer row to the adapter's listener, read at tap time; nothing happens if
 * none is set.
 */
package kr.mibemex.offerwall_sdk.screens.ads.cps;

import android.view.View;

class InquiryClickListener implements View.OnClickListener {
    final CpsAdapter adapter;

    InquiryClickListener(CpsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onInquiryClick();
        }
    }
}

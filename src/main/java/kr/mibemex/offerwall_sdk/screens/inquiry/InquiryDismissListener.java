/*
 * Finishes the activity hosting the inquiry fragment when the success alert's button is pressed,
 * closing the inquiry screen; which button was pressed is not checked.
 */
package kr.mibemex.offerwall_sdk.screens.inquiry;

import android.content.DialogInterface;

class InquiryDismissListener implements DialogInterface.OnClickListener {
    final InquiryDialogFragment fragment;

    InquiryDismissListener(InquiryDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }
}

/*
 * Hosts the inquiry screen by supplying a new InquiryDialogFragment as this sub-activity's
 * content, with no arguments.
 */
package kr.mibemex.offerwall_sdk.screens.inquiry;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kr.mibemex.offerwall_sdk.activity.BaseSubActivity;

public class InquiryActivity extends BaseSubActivity {

    @Override
    protected Fragment createFragment(Bundle savedInstanceState) {
        return InquiryDialogFragment.newInstance();
    }
}

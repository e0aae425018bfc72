/*
 * Confirmation handler for the run-package alert on a joined ad, ignoring which button was
 * pressed. If the app has a launch intent, it first starts the join service for the package and
 * then launches the app; otherwise it shows a not-installed alert with a close button.
 */
package kr.mibemex.offerwall_sdk.screens.ads;

import android.content.DialogInterface;
import android.content.Intent;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.ad.AdData2;
import kr.mibemex.offerwall_sdk.util.DialogUtils2;

class RunPackageListener implements DialogInterface.OnClickListener {
    final AbsAdListFragment fragment;
    final AdData2 item;

    RunPackageListener(AbsAdListFragment fragment, AdData2 item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String packageName = this.item.getPackageName();
        Intent launchIntent = this.fragment.getLaunchIntent(packageName);
        // The intent is null when the package cannot be launched, for instance if the app was
        // uninstalled after the row was marked.
        if (launchIntent != null) {
            this.fragment.startJoinService(this.item.getPackageName());
            this.fragment.getContext().startActivity(launchIntent);
        } else {
            DialogUtils2.showAlert(this.fragment.getContext(), R.string.kr_mibemex_offerwall_sdk_alert_package_is_not_installed, R.string.kr_mibemex_offerwall_sdk_close);
        }

    }
}

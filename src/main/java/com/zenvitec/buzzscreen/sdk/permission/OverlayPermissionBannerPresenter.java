/*
 * Decides whether the overlay-permission guide banner is shown. The banner appears only when the
 * permission is still needed and the configured wait since it was last shown has elapsed, and each
 * showing records a new time. setView must run before checkAvailability or dismiss, because both
 * call the view directly.
 */
package com.zenvitec.buzzscreen.sdk.permission;

import com.zenvitec.buzzscreen.sdk.permission.contract.OverlayPermissionBannerContract;

public class OverlayPermissionBannerPresenter implements OverlayPermissionBannerContract.Presenter {
    private final OverlayPermissionHelper permissionHelper;
    private final OverlayPermissionPreferenceHelper preferenceHelper;
    private OverlayPermissionBannerContract.View view;

    public OverlayPermissionBannerPresenter(OverlayPermissionHelper permissionHelper, OverlayPermissionPreferenceHelper preferenceHelper) {
        this.permissionHelper = permissionHelper;
        this.preferenceHelper = preferenceHelper;
    }

    @Override
    public void setView(OverlayPermissionBannerContract.View view) {
        this.view = view;
    }

    @Override
    public void checkAvailability() {
        if (permissionHelper.needOverlayPermission() && preferenceHelper.isGuidePeriodPassed()) {
            view.show();
            // Recording the time on every show means any check within the next period hides the
            // banner, even if the user never dismissed it. The only exception is a period of zero
            // or less.
            preferenceHelper.markGuideLastShownTimestamp();
        } else {
            view.hide();
        }
    }

    @Override
    public void dismiss() {
        view.hide();
    }
}

/*
 * Supplies the "has_overlay_permission" parameter. At collect time it asks the injected
 * OverlayPermissionHelper and returns the text form of the answer.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionHelper;

import javax.inject.Inject;

@Key("has_overlay_permission")
public class HasOverlayPermissionCollector implements Collector {

    private OverlayPermissionHelper overlayPermissionHelper;

    @Inject
    public HasOverlayPermissionCollector(OverlayPermissionHelper overlayPermissionHelper) {
        this.overlayPermissionHelper = overlayPermissionHelper;
    }

    @Override
    public String collect() {
        // The helper is queried on every call, so a permission granted or revoked after
        // construction shows up in the next collected value.
        return String.valueOf(overlayPermissionHelper.hasOverlayPermission());
    }
}

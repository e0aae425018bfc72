/*
 * Turns the local permission-result broadcast into a change of the on-screen permission layout and
 * a listener call. A grant removes the layout and calls onGranted. A denial inflates the layout
 * into the stored container and calls onDenied. Either callback is skipped when no listener was
 * set.
 */
package kr.mibemex.offerwall_sdk.screens.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

class PermissionReceiver extends BroadcastReceiver {
    final PermissionView permissionView;
    final ViewGroup container;

    PermissionReceiver(PermissionView permissionView, ViewGroup container) {
        this.permissionView = permissionView;
        this.container = container;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without this extra reads as false, so it takes the denied branch.
        boolean granted = intent.getBooleanExtra("bundle_key_permission_granted", false);
        if (granted) {
            permissionView.removeLayout();
            if (permissionView.listener != null) {
                permissionView.listener.onGranted();
            }

        } else {
            permissionView.inflateLayout(container);
            if (permissionView.listener != null) {
                permissionView.listener.onDenied();
            }
        }
    }
}

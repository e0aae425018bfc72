/*
 * Shows an app-settings prompt over a container while required permissions are missing, and works
 * with PermissionActivity through a local broadcast. attach returns at once when the permissions
 * are already held. Otherwise it stores the listener, registers a PermissionReceiver bound to the
 * container and starts PermissionActivity, which requests the permissions and broadcasts the
 * result. The receiver then removes the layout or inflates it and notifies the listener. detach
 * pairs with attach: it unregisters that receiver and removes any inflated layout.
 */
package kr.mibemex.offerwall_sdk.screens.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kr.mibemex.offerwall_sdk.PermissionList;
import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.util.ButtonStyler;
import kr.mibemex.offerwall_sdk.util.ConfigUtils;
import kr.mibemex.offerwall_sdk.util.PermissionUtil;

public class PermissionView implements View.OnClickListener {
    private LinearLayout layout;
    private Button settingsButton;
    private BroadcastReceiver receiver;
    public interface PermissionListener {
        void onGranted();
        void onDenied();
    }

    PermissionListener listener;

    void inflateLayout(ViewGroup parent) {
        final Context context = parent.getContext();
        // Because a non-null root is passed, the inflated layout is attached to parent and parent
        // itself is returned, so both lookups search the parent's whole tree.
        View view = LayoutInflater.from(context).inflate(R.layout.kr_mibemex_offerwall_sdk_layout_permission, parent);
        layout = view.findViewById(R.id.permission_layout);
        settingsButton = view.findViewById(R.id.goto_app_setting_button);
        settingsButton.setOnClickListener(this);

        // The button's text and background styles are resolved by name at runtime and handed to
        // ButtonStyler together.
        int textStyleRes = ConfigUtils.getResourceId(context, "kr.mibemex.offerwall_sdk.style.button_text");
        int bgStyleRes = ConfigUtils.getResourceId(context, "kr.mibemex.offerwall_sdk.style.button_bg");
        ButtonStyler.apply(settingsButton, textStyleRes, bgStyleRes);
    }

    private void launchPermissionActivity(@NonNull Context context) {
        Intent intent = new Intent(context, PermissionActivity.class);
        ContextCompat.startActivity(context, intent, null);
    }

    /**
     * Works whether or not a layout was inflated, and clears both references so a later
     * inflateLayout starts fresh.
     */
    public void removeLayout() {
        if (layout != null) {
            ViewParent parent = layout.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(layout);
            }
        }
        layout = null;
        settingsButton = null;
    }

    public void detach(View container) {
        // The receiver exists only if an earlier attach got as far as registering it.
        if (container != null && receiver != null) {
            LocalBroadcastManager.getInstance(container.getContext()).unregisterReceiver(receiver);
        }
        removeLayout();
    }

    public void attach(View container, PermissionListener listener) {
        Context context = container.getContext();

        // In this case no listener is stored and no receiver is registered, so neither callback
        // fires.
        if (hasPermission(context)) {
            return;
        }

        this.listener = listener;

        // A container that is not a ViewGroup keeps the listener but registers nothing and
        // launches nothing.
        if (container instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) container;
            receiver = new PermissionReceiver(this, parent);

            // Registration comes before the launch so the result broadcast from PermissionActivity
            // has a receiver waiting.
            LocalBroadcastManager.getInstance(parent.getContext())
                    .registerReceiver(receiver, new IntentFilter("kr.mibemex.action.permission_check"));

            launchPermissionActivity(context);
        }
    }

    public boolean hasPermission(Context context) {
        return PermissionUtil.checkPermission(context, PermissionList.permissions);
    }

    @Override
    public void onClick(View v) {
        // Opens the app's system settings, where the user can grant the permissions by hand after
        // denying them.
        if (v == settingsButton) {
            PermissionUtil.openAppSettings(v.getContext());
        }

    }

}

/*
 * Inflates the guide banner into this FrameLayout and acts as the view half of the banner
 * contract, binding itself to the presenter it is given. The settings button opens the
 * overlay-permission settings screen and logs a tracking event, and the dismiss button hands off
 * to the presenter. Hosts attach it with registerView and call resume to have the presenter
 * re-evaluate visibility.
 */
package com.zenvitec.buzzscreen.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.permission.contract.OverlayPermissionBannerContract;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.LockerEventTracker;

import java.util.HashMap;
import java.util.Map;

public class OverlayPermissionBannerView extends FrameLayout implements OverlayPermissionBannerContract.View {
    private final OverlayPermissionBannerContract.Presenter presenter;
    private final OverlayPermissionSettingsMonitor settingsMonitor;

    private final Activity activity;
    private final TextView guideText;
    private final View bannerContainer;

    public OverlayPermissionBannerView(Activity activity, OverlayPermissionBannerContract.Presenter presenter, OverlayPermissionSettingsMonitor settingsMonitor) {
        super(activity);

        // The layout is inflated into this view itself, so the findViewById calls below search the
        // banner's own children.
        inflate(activity, R.layout.view_overlay_permission_guide_banner, this);
        this.activity = activity;
        this.presenter = presenter;
        // Binding here means the presenter already has a view before any resume call reaches
        // checkAvailability.
        this.presenter.setView(this);

        this.settingsMonitor = settingsMonitor;

        bannerContainer = findViewById(R.id.bannerContainer);

        guideText = findViewById(R.id.guideText);

        findViewById(R.id.btnSettings).setOnClickListener(v -> {
            openSettingsIfSupported();
            // The click is tracked even below Android M, where openSettingsIfSupported does
            // nothing.
            LockerEventTracker.trackEvent(EventType.OVERLAY_PERMISSION_GUIDE, "ok_clicked_in_lockscreen",
                    getOverlayPermissionEventAttributes());
        });

        findViewById(R.id.btnDismiss).setOnClickListener(v -> {
            presenter.dismiss();
        });
    }

    private Map<String, Object> getOverlayPermissionEventAttributes() {
        final Map<String, Object> attributes = new HashMap<>();
        // Every event from this banner reports forced as false.
        attributes.put("forced", false);
        return attributes;
    }

    private void openSettingsIfSupported() {
        // Below Android M (API 23) the settings call is skipped entirely. Request code 0 is passed
        // to the monitor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            settingsMonitor.openOverlayPermissionSettings(activity, 0);
        }
    }

    String getAppName() {
        Context context = getContext();
        return AppUtils.getApplicationName(context);
    }

    @Override
    public void hide() {
        bannerContainer.setVisibility(GONE);
    }

    @Override
    public void show() {
        // The shown event fires only on a change from hidden to visible, so repeated checks while
        // the banner is already up log it once.
        if (bannerContainer.getVisibility() != VISIBLE) {
            bannerContainer.setVisibility(VISIBLE);
            LockerEventTracker.trackEvent(EventType.OVERLAY_PERMISSION_GUIDE, "shown_in_lockscreen",
                    getOverlayPermissionEventAttributes());
        }

        // The guide text is rebuilt on every show by inserting the app name into the string
        // resource's format argument.
        String appName = getAppName();
        String guideTextFormat = getResources().getString(R.string.buzzscreen_overlay_permission_guide_text, appName);
        guideText.setText(guideTextFormat);
    }

    public void registerView(ViewGroup contentFrame) {
        contentFrame.addView(this);
    }

    /**
     * Each call lets the presenter re-check the permission and the wait period, so the banner may
     * appear or disappear.
     */
    public void resume() {
        presenter.checkAvailability();
    }
}

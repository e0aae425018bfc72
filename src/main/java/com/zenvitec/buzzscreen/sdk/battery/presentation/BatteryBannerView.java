/*
 * Battery-optimization banner built as a FrameLayout that inflates its layout, attaches itself to
 * the presenter in its constructor, fills the guide text and wires a settings and a dismiss
 * button. The host adds it through registerView and calls resume to let the presenter pick show or
 * hide. The settings button opens battery settings with an overlay and asks to come back to the
 * same activity class, tagged as the lockscreen banner trigger.
 */
package com.zenvitec.buzzscreen.sdk.battery.presentation;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.battery.BatteryGuideManager;
import com.zenvitec.buzzscreen.sdk.battery.presentation.contract.BatteryBannerContract;

public class BatteryBannerView extends FrameLayout implements BatteryBannerContract.View {
    private final BatteryBannerContract.Presenter presenter;
    private final Activity activity;
    private final View container;
    private final TextView guideText;

    public BatteryBannerView(Activity activity, BatteryBannerContract.Presenter presenter) {
        super(activity);

        // Inflating into this must come before the findViewById calls below.
        inflate(activity, R.layout.view_battery_guide_banner, this);

        this.activity = activity;
        this.presenter = presenter;
        // Attaching here means the presenter can drive show and hide as soon as the view exists.
        presenter.setView(this);

        container = findViewById(R.id.bannerContainer);
        guideText = findViewById(R.id.guideText);

        findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBatterySettings();
            }
        });

        String appName = AppUtils.getApplicationName(getContext());
        // The app name is passed twice because the format string takes two arguments.
        String fallbackText = getResources().getString(R.string.buzzscreen_battery_guide_text2, appName, appName);
        this.guideText.setText(Html.fromHtml(fallbackText));

        findViewById(R.id.btnDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.dismiss();
            }
        });
    }

    @Override
    public void hide() {
        // Hides the inner container rather than this layout, so the banner stays in its parent and
        // show can reveal it again.
        container.setVisibility(View.GONE);
    }

    public void registerView(ViewGroup parent) {
        parent.addView(this);
    }

    /**
     * Meant to run whenever the host resumes, so the banner reflects the state after returning
     * from settings.
     */
    public void resume() {
        presenter.checkAvailability(this.getContext());
    }

    @Override
    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    private void openBatterySettings() {
        // Below API 23 the button does nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            BuzzScreen.getInstance().openBatterySettingsWithOverlay(activity, activity.getClass(), BatteryGuideManager.TriggerType.LockscreenBanner);
        }
    }
}

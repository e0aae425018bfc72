/*
 * Shows a full-screen page with a header and a contact-us image for the user described by an
 * InnovalueUserData. onCreate takes that data from saved state under "user_data" or, on a fresh
 * start, from the intent extra "mUser". If neither yields data it shows a toast and finishes;
 * otherwise it fixes the orientation and builds the view in code. onSaveInstanceState writes the
 * data back under the key onCreate reads, so a recreated activity does not need the intent again.
 */
package com.elbelor.sdk.offerwall.innoclick.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUserData;
import com.elbelor.sdk.offerwall.innoclick.listener.StateCallback;
import com.elbelor.sdk.offerwall.innoclick.logger.Logger;
import com.elbelor.sdk.offerwall.innoclick.resource.EncodedResource;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;
import com.elbelor.sdk.offerwall.innoclick.resource.OfferwallColors;
import com.elbelor.sdk.offerwall.innoclick.util.UiUtils;

import java.util.Locale;

public class InnovalueContactUSActivity extends Activity {
    static final String TAG = InnovalueContactUSActivity.class.getSimpleName();

    /**
     * Built around this activity and handed to the header view in buildContentView.
     */
    private StateCallback listener = new ContactUsDialogListener(this);
    private InnovalueUserData userData;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate()");

        // disable animation
        overridePendingTransition(0, 0);

        // Saved state takes priority so a recreated activity keeps the data it already had.
        if (savedInstanceState != null) {
            userData = (InnovalueUserData) savedInstanceState.getSerializable("user_data");
        } else {
            Intent in = getIntent();
            // A failed cast or read is caught and turned into the null case handled just below.
            try {
                userData = (InnovalueUserData) in.getSerializableExtra("mUser");
            } catch (Exception e) {
                userData = null;
            }
        }
        if (userData == null) {
            // The device locale is used because no user data is available to supply a locale code.
            Toast.makeText(this, LocalizedStrings.getLocalizedString(LocalizedStrings.readUserInfoFailed, Locale.getDefault().getLanguage()), Toast.LENGTH_LONG).show();
            // Returning stops the rest of onCreate, which depends on userData being non-null.
            finish();
            return;
        }

        // No title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Portrait is fixed; otherwise either landscape direction follows the sensor.
        if (userData.isScreenOrientationPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(buildContentView());
    }

    /**
     * Builds a vertical, centred white layout with the header on top and the image below it,
     * filling the space.
     */
    private View buildContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(OfferwallColors.parseHexColor("#ffffffff"));

        root.addView(UiUtils.createHeaderView(this, listener, userData, "point"));

        ImageView contactUs = new ImageView(this);
        contactUs.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // The drawable is looked up by the name "contact_us" through EncodedResource rather than
        // from app resources.
        contactUs.setImageDrawable(EncodedResource.getDrawable(getResources(), "contact_us", 0));
        // 50 dp of horizontal padding is converted to pixels for the current screen density.
        contactUs.setPadding(UiUtils.dpToPx(this, 50.0F), 0, UiUtils.dpToPx(this, 50.0F), 0);

        root.addView(contactUs);
        return root;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(TAG, "onCreate()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(TAG, "onCreate()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onCreate()");
    }

    @Override
    public void finish() {
        super.finish();
        Logger.error(TAG, "finish");
        // Called after super.finish() so the closing transition is also suppressed, matching the
        // call in onCreate.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads when savedInstanceState is not null.
        outState.putSerializable("user_data", userData);
    }
}

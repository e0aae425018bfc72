/*
 * Screen where the user picks the lock type: none, PIN or pattern. Choosing none clears
 * SecurityViewManager's current lock type right here. PIN and pattern go through selectLockType,
 * which may warn first, and then open SecuritySettingsEditActivity to enter the code. onResume
 * refreshes the hint for the current type, so returning from the editor shows the newly saved
 * type. On API level 25 only, onCreate also asks for the overlay permission, and the screen closes
 * if that permission stays missing.
 */
package com.zenvitec.buzzscreen.sdk.security;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.R;

/**
 * SDK 전용
 * SDK 화면 보안 설정 activity 입니다.
 */
public class SecuritySettingsActivity extends AppCompatActivity {
    /**
     * Optional intent extra; a non-empty value replaces the toolbar title.
     */
    public final static String KEY_TITLE = "KEY_TITLE";
    /**
     * Request code passed when opening the overlay settings; onActivityResult matches on it.
     */
    public static final int OVERLAY_SETTING_REQUEST_CODE = 200;
    public static final int REQUEST_CODE_GET_ACCOUNTS = 987;
    /**
     * State read by onBackPressed: while hasBlockingView is true, back detaches blockingView from
     * its parent instead of leaving the screen.
     */
    private View blockingView;
    private boolean hasBlockingView = false;

    /**
     * Should request overlay permission?
     * @return true if permission required
     */
    private boolean shouldRequestOverlayPermission() {
        // Only API level 25 (N_MR1) is checked; on every other version this returns false and no
        // overlay dialog appears.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1
                && !OverlayPermission.hasRuntimePermissionToDrawOverlay(getApplicationContext());
    }

    private void showOverlayPermissionDialog() {
        final String appName = AppUtils.getApplicationName(getApplicationContext());

        // The dialog is not cancelable, so the user must pick: OK opens the overlay settings for a
        // result, and Cancel finishes the activity.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getString(R.string.buzzscreen_security_overlay_permission_msg, appName))
                .setPositiveButton(R.string.buzzscreen_security_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = OverlayPermission.createIntentToRequestOverlayPermission(getApplicationContext());
                        startActivityForResult(intent, OVERLAY_SETTING_REQUEST_CODE);
                        OverlaySettingsMonitor.startOverlaySettingsMonitor(SecuritySettingsActivity.this);
                    }
                })
                .setNegativeButton(R.string.buzzscreen_security_button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OVERLAY_SETTING_REQUEST_CODE) {
            // The outcome is judged by checking the permission again rather than by resultCode; if
            // it is still missing, the screen closes.
            if (!OverlayPermission.hasRuntimePermissionToDrawOverlay(this)) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Normal back handling runs unless hasBlockingView is set. With a blocking view present,
        // the first press detaches it and nulls the field, and a later press falls to the last
        // branch and leaves normally.
        if (!hasBlockingView) {
            super.onBackPressed();
        } else if (blockingView != null) {
            if (blockingView.getParent() != null) {
                ((ViewGroup) blockingView.getParent()).removeView(blockingView);
            }
            blockingView = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_settings);

        // The title may be absent; the emptiness check below then leaves the toolbar title
        // untouched.
        final String title = getIntent().getStringExtra(KEY_TITLE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (StringUtils.isNotEmpty(title)) {
            toolbar.setTitle(title);
        }

        ((ViewGroup) findViewById(R.id.controlNone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null lock type means no lock. The toast tells whether the lock was already off
                // or has just been turned off, and the hint is refreshed either way.
                if(SecurityViewManager.getCurrentLockType() == null) {
                    Toast.makeText(getApplicationContext(), R.string.buzzscreen_security_already_not_using, Toast.LENGTH_SHORT).show();
                } else {
                    SecurityViewManager.setCurrentLockType(null);
                    Toast.makeText(getApplicationContext(), R.string.buzzscreen_security_applied_not_using, Toast.LENGTH_SHORT).show();
                }
                updateCurrentLockTypeHint();
            }
        });
        ((ViewGroup) findViewById(R.id.controlEditPinPassword)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLockType(SecurityViewManager.LockType.PIN_NUMBER);
            }
        });
        ((ViewGroup) findViewById(R.id.controlEditPatternPassword)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLockType(SecurityViewManager.LockType.PATTERN);
            }
        });

        // On API level 25 without the overlay permission, the dialog is shown at once; otherwise
        // the screen is usable directly.
        if (shouldRequestOverlayPermission()) {
            showOverlayPermissionDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on the first show and on every return, for example after the editor saved a new
        // type and finished.
        updateCurrentLockTypeHint();
    }

    private void updateCurrentLockTypeHint() {
        // Hides all three hints, then shows the one matching the current type. Null shows the none
        // hint, and a type other than PATTERN or PIN_NUMBER leaves all three hidden.
        SecurityViewManager.LockType lockType = SecurityViewManager.getCurrentLockType();

        (findViewById(R.id.currentLockTypeHintNone)).setVisibility(View.INVISIBLE);
        (findViewById(R.id.currentLockTypeHintPattern)).setVisibility(View.INVISIBLE);
        (findViewById(R.id.currentLockTypeHintPincode)).setVisibility(View.INVISIBLE);

        if (lockType == null) {
            (findViewById(R.id.currentLockTypeHintNone)).setVisibility(View.VISIBLE);
        } else if (lockType == SecurityViewManager.LockType.PATTERN) {
            (findViewById(R.id.currentLockTypeHintPattern)).setVisibility(View.VISIBLE);
        } else if (lockType == SecurityViewManager.LockType.PIN_NUMBER) {
            (findViewById(R.id.currentLockTypeHintPincode)).setVisibility(View.VISIBLE);
        }
    }

    private void openEditActivity(SecurityViewManager.LockType lockType) {
        Intent intent = new Intent(SecuritySettingsActivity.this, SecuritySettingsEditActivity.class);
        // The enum name is the contract with the editor: the editor compares this extra to
        // PATTERN's name and treats any other value as a PIN.
        intent.putExtra(SecuritySettingsEditActivity.KEY_LOCK_TYPE, lockType.name());
        startActivity(intent);
    }

    private void selectLockType(final SecurityViewManager.LockType lockType) {
        // When the device already has a secure lock screen, the user is warned about a duplicated
        // lock before the editor opens; otherwise the editor opens directly.
        if (DeviceUtils.isDeviceSecure(this)) {
            final String appName = AppUtils.getApplicationName(this);
            String msg = getString(R.string.buzzscreen_security_warning_duplicated_lock, appName);

            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButton(R.string.buzzscreen_security_button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.buzzscreen_security_button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            openEditActivity(lockType);
                        }
                    })
                    .setCancelable(true)
                    .show();
        } else {
            openEditActivity(lockType);
        }
    }

}

/*
 * Asks for the current lock code before the lock settings screen opens. onCreate reads the stored
 * lock type, inflates the pattern or PIN validation layout, and attaches an inner verifier that
 * extends PasscodeViewBase, which finds the guide, hint and button widgets by tag in the content
 * view. The verifiers compare input with getPasscodes, which holds the stored hash and any
 * unexpired temporary code. A correct entry starts SecuritySettingsActivity with the same
 * KEY_TITLE and closes this screen. A wrong one shows the wrong-input guide, shows a hint link
 * when a hint is saved, and clears the input. The activity closes at once when no valid lock type
 * is stored.
 */
package com.zenvitec.buzzscreen.sdk.security;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.security.widget.LockPatternView;
import com.zenvitec.buzzscreen.sdk.security.widget.LockPinCodeView;
import com.zenvitec.locker.PreferenceHelper;

import java.util.List;

public class SecuritySettingsVerifyActivity extends AppCompatActivity {

    private LockPatternView patternView;
    private LockPinCodeView pinCodeView;

    /**
     * Shared with PatternVerifier, which posts clearPatternRunnable after a wrong pattern and
     * removes it when a new pattern begins.
     */
    private Handler handler = new Handler();
    /**
     * Fixed black accent passed to whichever lock widget is inflated.
     */
    private int accentColor = Color.BLACK;

    private Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears only when cells are still drawn; patternView stays null when the PIN layout
            // is in use.
            if (patternView != null && patternView.getPattern().size() > 0) {
                patternView.clearPattern();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Optional title, forwarded unchanged to the settings screen and shown on the toolbar when
        // non-empty.
        String title = intent.getStringExtra("KEY_TITLE");
        // Null when no type is stored or the stored name is not a LockType, which sends control to
        // the final else.
        final SecurityViewManager.LockType currentLockType = SecurityViewManager.getCurrentLockType();

        // Shared by both verifiers; only a matching code reaches onInputDetected, whose passcode
        // argument is not used here.
        SecurityViewManager.OnSecurityViewListener listener = new SecurityViewManager.OnSecurityViewListener() {
            @Override
            public void onInputDetected(View view, SecurityViewManager.LockType lockType, String passcode) {
                // Settings is started before this screen finishes, so the check screen does not
                // stay behind it.
                startSettingsActivity(title);
                finish();
            }

            @Override
            public void onBackPressed() {
                finish();
            }

            @Override
            public void onCancel(View view, SecurityViewManager.LockType lockType) {
                finish();
            }
        };

        if (currentLockType == SecurityViewManager.LockType.PATTERN) {
            setContentView(R.layout.view_security_pattern_validation);

            patternView = (LockPatternView) findViewById(R.id.patternView);
            patternView.setAccentColor(accentColor);

            // One or two entries: the stored pattern hash, possibly null, then an unexpired
            // temporary code; the call also deletes an expired temporary code.
            List<String> passcodes = SecurityViewManager.getPasscodes(currentLockType);

            // The content root lets the tag search in PasscodeViewBase reach every widget of the
            // layout.
            PatternVerifier patternVerifier = new PatternVerifier(findViewById(android.R.id.content), passcodes, listener);
            patternView.setOnPatternListener(patternVerifier);
        } else if (currentLockType == SecurityViewManager.LockType.PIN_NUMBER) {
            setContentView(R.layout.view_security_pincode_validation);

            pinCodeView = (LockPinCodeView) findViewById(R.id.pinCodeView);
            pinCodeView.setAccentColor(accentColor);

            List<String> passcodes = SecurityViewManager.getPasscodes(currentLockType);

            PinCodeVerifier pinCodeVerifier = new PinCodeVerifier(findViewById(android.R.id.content), passcodes, listener);
            pinCodeView.setOnPinCodeListener(pinCodeVerifier);
        } else {
            // Returning here skips the toolbar setup, since no layout with a toolbar was set.
            finish();
            return;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Set after setSupportActionBar, so a non-empty title replaces what the toolbar shows.
        if (StringUtils.isNotEmpty(title)) {
            toolbar.setTitle(title);
        }
    }

    private void startSettingsActivity(String title) {
        Intent intent = new Intent(this, SecuritySettingsActivity.class);
        // The title extra uses the same key this screen read, so the title carries through.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_TITLE", title);
        startActivity(intent);
    }

    /**
     * Checks a drawn pattern and drives the guide and hint texts; it uses patternView, handler and
     * clearPatternRunnable of the enclosing activity.
     */
    class PatternVerifier extends PasscodeViewBase implements LockPatternView.OnPatternListener {

        /**
         * Becomes true once the user taps the hint link; after that, wrong patterns leave the full
         * hint in place instead of resetting it to the link text.
         */
        private boolean hintShown;

        PatternVerifier(View rootView, List<String> passcodes, SecurityViewManager.OnSecurityViewListener listener) {
            super(rootView, passcodes, listener);

            // The layout must contain views tagged positive, negative, text_guide and text_hint,
            // or these calls fail on null fields.
            positiveButton.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);

            hintText.setVisibility(View.INVISIBLE);

            hintShown = false;

            hintText.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Falls back to a fixed text when no hint is stored, though the link is only
                    // made visible when one is.
                    String hint = getResources().getString(R.string.buzzscreen_security_hint_edit_text_hint) + " : "
                            + PreferenceHelper.getString(SecuritySettingsHintActivity.SECURITY_HINT, "There is no hint");
                    hintText.setText(hint);
                    hintShown = true;
                }
            });

            guideText.setText(R.string.buzzscreen_security_pattern_draw_old_pattern);
        }

        @Override
        public void onPatternStart() {
            // Cancels a pending clear so a new pattern is not wiped 1200 ms after the previous
            // wrong one.
            handler.removeCallbacks(clearPatternRunnable);
            guideText.setText(R.string.buzzscreen_security_pattern_draw_old_pattern);
        }

        @Override
        public void onPatternCleared() {
            guideText.setText(R.string.buzzscreen_security_pattern_draw_old_pattern);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern, String simplePattern) {
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern, String simplePattern) {
            // The input is compared raw and as its SHA-256 hex, so hashed stored codes and plain
            // temporary codes both match.
            if (matchesPasscode(simplePattern)) {
                patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);

                listener.onInputDetected(rootView, SecurityViewManager.LockType.PATTERN, simplePattern);
            } else {
                patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // The hint link only appears when a non-empty hint is saved.
                if (StringUtils.isNotEmpty(PreferenceHelper.getString(SecuritySettingsHintActivity.SECURITY_HINT, ""))) {
                    hintText.setVisibility(View.VISIBLE);
                    if (!hintShown) {
                        Spannable spanText = new SpannableString(getResources().getString(R.string.buzzscreen_security_hint_edit_text_hint));
                        spanText.setSpan(new UnderlineSpan(), 0, spanText.length(), 0);
                        hintText.setText(spanText);
                    }
                }
                guideText.setText(R.string.buzzscreen_security_pattern_wrong_pattern);
                // Leaves the wrong pattern visible for 1200 ms, then clears it through
                // clearPatternRunnable.
                handler.postDelayed(clearPatternRunnable, 1200);
            }
        }
    }

    /**
     * Checks the PIN once four or more digits are entered, reading the code from the activity's
     * pinCodeView.
     */
    class PinCodeVerifier extends PasscodeViewBase implements LockPinCodeView.OnPinCodeListener {

        private boolean hintShown;

        PinCodeVerifier(View rootView, List<String> passcodes, SecurityViewManager.OnSecurityViewListener listener) {
            super(rootView, passcodes, listener);

            positiveButton.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);

            hintText.setVisibility(View.INVISIBLE);

            hintShown = false;

            hintText.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    String hint = getResources().getString(R.string.buzzscreen_security_hint_edit_text_hint) + " : "
                            + PreferenceHelper.getString(SecuritySettingsHintActivity.SECURITY_HINT, "There is no hint");
                    hintText.setText(hint);
                    hintShown = true;
                }
            });

            guideText.setText(R.string.buzzscreen_security_pincode_enter_old_code);
        }

        @Override
        public void onPinCodeStart() {
        }

        @Override
        public void onPinCodeCleared() {
        }

        @Override
        public boolean onPinCodeCellChanged(List<LockPinCodeView.Cell> cells, String simpleCode) {
            // Below four digits nothing is checked; for example, after three digits the guide is
            // only reset, and the fourth digit triggers the comparison.
            if (simpleCode.length() < 4) {
                guideText.setText(R.string.buzzscreen_security_pincode_enter_old_code);
            } else {
                // On a match the input is cleared before the listener opens settings and finishes
                // this screen.
                if (matchesPasscode(pinCodeView.getSimplePinCode())) {
                    pinCodeView.clearPinCode();

                    listener.onInputDetected(rootView, SecurityViewManager.LockType.PIN_NUMBER, simpleCode);
                } else {
                    if (StringUtils.isNotEmpty(PreferenceHelper.getString(SecuritySettingsHintActivity.SECURITY_HINT, ""))) {
                        hintText.setVisibility(View.VISIBLE);
                        if (!hintShown) {
                            Spannable spanText = new SpannableString(getResources().getString(R.string.buzzscreen_security_hint_edit_text_hint));
                            spanText.setSpan(new UnderlineSpan(), 0, spanText.length(), 0);
                            hintText.setText(spanText);
                        }
                    }
                    guideText.setText(R.string.buzzscreen_security_pincode_wrong_pin);
                    // Clearing a wrong code lets the user start over without deleting digits one
                    // by one.
                    pinCodeView.clearPinCode();
                }
            }
            return false;
        }
    }
}

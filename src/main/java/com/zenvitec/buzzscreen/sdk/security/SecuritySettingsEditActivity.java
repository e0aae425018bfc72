/*
 * Collects a new PIN or pattern, each entered twice, and stores it as the current lock. The
 * KEY_LOCK_TYPE extra picks the layout. The pattern layout drives the inner PatternEditHandler
 * through LockPatternView callbacks, and any other value drives the PIN flow through
 * updateEditState and a text watcher. Both flows end the same way: savePassword hashes and saves
 * the confirmed code and sets the current lock type, SecuritySettingsHintActivity is started, and
 * this activity finishes. Cancel and the toolbar arrow finish without saving.
 */
package com.zenvitec.buzzscreen.sdk.security;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.security.widget.LockPatternView;
import com.zenvitec.locker.PreferenceHelper;

import java.util.List;

/**
 * SDK 전용
 * The input password for setting the locker security.
 */
public class SecuritySettingsEditActivity extends AppCompatActivity {
    /**
     * Only one set of views is bound: patternView for the pattern layout, the pincode views
     * otherwise; the other set stays null.
     */
    private LockPatternView patternView;
    private EditText pincodeEditText;
    private TextView pincodeDescriptionView;
    private TextView pincodeGuideView;
    private Button confirmButton;
    private Button cancelButton;

    public final static String KEY_LOCK_TYPE = "KEY_LOCK_TYPE";
    /**
     * Holds the first PIN entry between the continue and confirm steps; it stays empty until
     * continue is tapped.
     */
    private String firstPincode = "";

    /**
     * Created during activity construction on the main thread, so clearPatternRunnable is posted
     * to the main looper.
     */
    private Handler handler = new Handler();
    /**
     * Opaque black in ARGB form, applied to the pattern view as its accent.
     */
    private int accentColor = 0xff000000;

    /**
     * Holds the record built when a code is confirmed; it is then passed to savePassword and
     * startHintActivity.
     */
    private LockRecord lockInput = null;

    /**
     * The Pincode edit state
     */
    enum PincodeEditState {
        /**
         * The PIN flow moves from ES_INIT to ES_CONFIRM. The text watcher shows the continue hint
         * only in ES_INIT and the confirm hint in any other state.
         */
        ES_INIT, ES_SAVED, ES_CONFIRM, ES_CONFIRMED
    }

    private PincodeEditState editState = PincodeEditState.ES_INIT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String title = getIntent().getStringExtra(SecuritySettingsActivity.KEY_TITLE);
        final String lockType = getIntent().getStringExtra(KEY_LOCK_TYPE);
        // Shared completion callback: the pattern handler calls onInputDetected with the confirmed
        // pattern, which saves it, opens the hint screen and closes this one. Cancel and back only
        // close.
        final SecurityViewManager.OnSecurityViewListener listener = new SecurityViewManager.OnSecurityViewListener() {
            @Override
            public void onInputDetected(View view, SecurityViewManager.LockType inputType, String pw) {
                lockInput = new LockRecord();
                lockInput.passcode = pw;
                lockInput.lockType = inputType;
                savePassword(lockInput);
                startHintActivity(lockInput);
                finish();
            }

            @Override
            public void onBackPressed() {
                finish();
            }

            @Override
            public void onCancel(View view, SecurityViewManager.LockType InputType) {
                finish();
            }
        };

        // A null or unknown lock type falls through to the PIN layout.
        if (lockType != null && lockType.equals(SecurityViewManager.LockType.PATTERN.name())) {
            setContentView(R.layout.view_security_pattern_edit );
            patternView = findViewById(R.id.patternView);
            patternView.setAccentColor(accentColor);

            // Wires the pattern view to the handler, which starts in ES_INIT with its guide text
            // and cancel button set.
            PatternEditHandler patternHandler = new PatternEditHandler(findViewById(android.R.id.content), listener);
            patternView.setOnPatternListener(patternHandler);
        } else {
            setContentView(R.layout.view_security_pincode_edit );

            pincodeEditText = findViewById(R.id.etPincode);
            pincodeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //Do nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every edit. The confirm button is hidden first and shown again only
                    // from 4 characters up. For example, 3 characters show the too-short hint with
                    // no button, while 4 show continue in ES_INIT and confirm after it.
                    int length = pincodeEditText.length();
                    confirmButton.setVisibility(View.INVISIBLE);
                    if (length == 0) {
                        pincodeGuideView.setText(R.string.buzzscreen_security_pincode_enter_code);
                    } else if (length < 4) {
                        pincodeGuideView.setText(R.string.buzzscreen_security_pincode_too_short);
                    } else if (editState == PincodeEditState.ES_INIT) {
                        pincodeGuideView.setText(R.string.buzzscreen_security_pincode_tap_continue);
                        confirmButton.setVisibility(View.VISIBLE);
                    } else {
                        pincodeGuideView.setText(R.string.buzzscreen_security_pincode_tap_confirm);
                        confirmButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //Do nothing
                }
            });
            pincodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard's done action presses the confirm button only when it is
                    // visible, so a too-short code is never submitted. Returning false lets the
                    // default done handling still run.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (confirmButton.getVisibility() == View.VISIBLE) {
                            confirmButton.performClick();
                        }
                    }
                    return false;
                }
            });

            // The watcher above reads these views only when the text changes, which happens after
            // they are assigned here.
            pincodeDescriptionView = findViewById(R.id.textSecurityPincodeDescription);
            pincodeGuideView = findViewById(R.id.textSecurityPincodeGuide);
            confirmButton = findViewById(R.id.btnSecurityPincodeConfirm);
            cancelButton = findViewById(R.id.btnSecurityPincodeCancel);
            // Sets the initial guide text and the continue and cancel actions.
            updateEditState(PincodeEditState.ES_INIT);
        }


        // Both layouts must provide this toolbar id; the up arrow finishes without saving.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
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
    }

    /**
     * Posted with a 1200 ms delay after a too-short or mismatched pattern. It clears only when
     * something is drawn, and onPatternStart removes it so a new drawing isn't wiped.
     */
    private Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            if (patternView != null && patternView.getPattern().size() > 0) {
                patternView.clearPattern();
            }
        }
    };

    public void savePassword(LockRecord record) {
        // A null record leaves the stored data and the current lock type unchanged.
        if (record == null) {
            return;
        }

        // The passcode's hash is stored under the lock type's name, so each type keeps its own
        // entry.
        PreferenceHelper.putString(record.lockType.name(), SecurityViewManager.hashPasscode(record.passcode));
        // Makes the new type active right after its hash is stored.
        SecurityViewManager.setCurrentLockType(record.lockType);
    }

    private void startHintActivity(LockRecord record) {
        Intent intent = new Intent(SecuritySettingsEditActivity.this, SecuritySettingsHintActivity.class);
        // The hint screen receives the lock type by its enum name.
        intent.putExtra("KEY_LOCKTYPE", record.lockType.name());
        startActivity(intent);
    }

    /**
     * Each call resets the cancel button and hides confirm, then sets the guide text, label and
     * click action for the given state. States other than ES_INIT and ES_CONFIRM get only the
     * reset.
     */
    private void updateEditState(final PincodeEditState state) {
        editState = state;

        cancelButton.setText(R.string.buzzscreen_security_button_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        confirmButton.setVisibility(View.INVISIBLE);
        switch (state) {
            case ES_INIT:
                pincodeGuideView.setText(R.string.buzzscreen_security_pincode_enter_new_code);
                confirmButton.setText(R.string.buzzscreen_security_button_continue);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores the first entry, then clears the field. Clearing fires the
                        // watcher with length 0, and the state change right after overwrites its
                        // guide text with the confirm prompt.
                        firstPincode = getEnteredPincode();
                        pincodeEditText.setText("");
                        updateEditState(PincodeEditState.ES_CONFIRM);
                    }
                });
                break;
            case ES_CONFIRM:
                pincodeGuideView.setText(R.string.buzzscreen_security_pincode_enter_to_confirm);
                confirmButton.setText(R.string.buzzscreen_security_button_confirm);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A match saves and finishes like the pattern flow. A mismatch only shows
                        // the wrong-PIN text and stays in ES_CONFIRM, so the user can retype
                        // without repeating the first step.
                        if (getEnteredPincode().equals(firstPincode)) {
                            lockInput = new LockRecord();
                            lockInput.passcode = getEnteredPincode();
                            lockInput.lockType = SecurityViewManager.LockType.PIN_NUMBER;
                            savePassword(lockInput);
                            startHintActivity(lockInput);
                            finish();
                        } else {
                            pincodeGuideView.setText(R.string.buzzscreen_security_pincode_wrong_pin);
                        }
                    }
                });
                break;

        }
    }

    /**
     * Gets entered pincode.
     *
     * @return the entered pincode
     */
    String getEnteredPincode() {
        // Null or empty text yields an empty string, so the comparison with firstPincode never
        // sees null.
        if (pincodeEditText.getText() == null || !StringUtils.isNotEmpty(pincodeEditText.getText().toString())) {
             return "";
        }
        return pincodeEditText.getText().toString();
    }

    /**
     * Drives the pattern flow from ES_INIT through ES_SAVED and ES_CONFIRM to ES_CONFIRMED, using
     * guideText, the two buttons, rootView and listener from PasscodeViewBase.
     */
    class PatternEditHandler extends PasscodeViewBase implements LockPatternView.OnPatternListener {
        SecurityViewManager.SetupStep patternState;
        /**
         * The first accepted pattern. Retry resets it to null, and the final confirm passes it to
         * the listener.
         */
        String firstPattern;

        PatternEditHandler(View rootView, SecurityViewManager.OnSecurityViewListener listener) {
            super(rootView, null,listener);
            setPatternState(SecurityViewManager.SetupStep.ES_INIT);
        }

        @Override
        public void onPatternStart() {
            // Cancels any pending delayed clear so it can't erase the pattern being drawn, and
            // hides the positive button while drawing.
            handler.removeCallbacks(clearPatternRunnable);
            guideText.setText(R.string.buzzscreen_security_pattern_release_when_finished);
            positiveButton.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPatternCleared() {
            // Reapplies the current state's texts and buttons, replacing an error or drawing hint.
            setPatternState(patternState);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern, String pw) {
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern, String pw) {
            // Patterns shorter than 4 characters are rejected before the state is consulted. They
            // get the error text, the wrong display and a clear after 1200 ms, and the state is
            // left unchanged.
            if (pw.length() < 4) {
                guideText.setText(R.string.buzzscreen_security_pattern_too_short);
                patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);

                handler.postDelayed(clearPatternRunnable, 1200);
                return;
            }

            switch (patternState) {
                case ES_INIT:
                    firstPattern = pw;
                    setPatternState(SecurityViewManager.SetupStep.ES_SAVED);
                    break;
                case ES_CONFIRM:
                    // A match shows the correct display and moves to ES_CONFIRMED. A mismatch
                    // shows the error and clears after 1200 ms while staying in ES_CONFIRM.
                    if (pw.equals(firstPattern)) {
                        patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                        setPatternState(SecurityViewManager.SetupStep.ES_CONFIRMED);
                    } else {
                        guideText.setText(R.string.buzzscreen_security_pattern_wrong_pattern_try_again);
                        patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);

                        handler.postDelayed(clearPatternRunnable, 1200);
                    }
                    break;

                // Drawing has no effect once the pattern is confirmed.
                case ES_CONFIRMED:
                default:
                    break;
            }
        }

        private void setPatternState(SecurityViewManager.SetupStep state) {
            this.patternState = state;
            // Each call first resets the negative button to cancel, which reports onCancel for
            // PATTERN, and hides the positive button; the switch then adds what the state needs.
            this.negativeButton.setText(R.string.buzzscreen_security_button_cancel);
            this.negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCancel(rootView, SecurityViewManager.LockType.PATTERN);
                }
            });
            this.positiveButton.setVisibility(View.INVISIBLE);

            switch (state) {
                case ES_INIT:
                    guideText.setText(R.string.buzzscreen_security_pattern_draw_new_pattern);
                    break;
                case ES_SAVED:
                    guideText.setText(R.string.buzzscreen_security_pattern_temporary_saved);
                    // The view is disabled so the saved drawing stays on screen until retry or
                    // continue is chosen; both of those clear it and enable it again.
                    patternView.setEnabled(false);

                    this.negativeButton.setText(R.string.buzzscreen_security_button_retry);
                    this.negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            patternView.clearPattern();
                            patternView.setEnabled(true);

                            // Retry forgets the first pattern and starts over from ES_INIT.
                            firstPattern = null;
                            setPatternState(SecurityViewManager.SetupStep.ES_INIT);
                        }
                    });
                    this.positiveButton.setVisibility(View.VISIBLE);
                    this.positiveButton.setText(R.string.buzzscreen_security_button_continue);
                    this.positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            patternView.clearPattern();
                            patternView.setEnabled(true);

                            setPatternState(SecurityViewManager.SetupStep.ES_CONFIRM);
                        }
                    });
                    break;
                case ES_CONFIRM:
                    guideText.setText(R.string.buzzscreen_security_pattern_draw_to_confirm);
                    break;
                case ES_CONFIRMED:
                    guideText.setText(R.string.buzzscreen_security_pattern_preview_new_pattern);
                    this.positiveButton.setVisibility(View.VISIBLE);
                    this.positiveButton.setText(R.string.buzzscreen_security_button_confirm);
                    // The preview stays locked; only confirm, which hands firstPattern to the
                    // listener, or cancel can proceed.
                    patternView.setEnabled(false);
                    this.positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onInputDetected(rootView, SecurityViewManager.LockType.PATTERN, firstPattern);
                        }
                    });
                    break;
            }
            // Requests a redraw of the root so the updated texts and buttons appear.
            this.rootView.invalidate();
        }
    }


}

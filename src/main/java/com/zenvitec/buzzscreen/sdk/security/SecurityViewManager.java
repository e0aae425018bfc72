/*
 * Builds the pattern or PIN lock view for a mode and reads and writes the lock settings in
 * preferences: the type name under "lockType", the code hash under the type's name, and an
 * optional temporary code with its expiry. getView inflates the layout for the type, hooks an
 * inner handler extending PasscodeViewBase to the widget, and hands it the passcodes except in
 * Edit mode. In Edit mode the handler gets null, so no input can match. Handlers report a matching
 * entry to OnSecurityViewListener; wrong entries show a guide text, an optional hint link and, for
 * patterns, a delayed clear.
 */
package com.zenvitec.buzzscreen.sdk.security;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.security.widget.LockPatternView;
import com.zenvitec.buzzscreen.sdk.security.widget.LockPinCodeView;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.LockerEventTracker;
import com.zenvitec.locker.PreferenceHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class SecurityViewManager {
    private Context context;
    /**
     * Only Edit changes behavior here: it gets no passcodes, so its handlers never report input.
     */
    private ViewType viewType;

    /**
     * Overwritten by each getView call of the matching type; handlers reach their widget through
     * this field rather than keeping their own reference.
     */
    private LockPatternView patternView;
    private LockPinCodeView pinCodeView;

    /**
     * Zero until setAccentColor is called, and applied only to views built afterwards.
     */
    private int accentColor;
    private Handler handler;
    private Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            if (patternView != null && patternView.getPattern().size() > 0) {
                patternView.clearPattern();
            }
        }
    };

    /**
     * Stored by name under "lockType"; the name is also the preference key of that type's
     * passcode.
     */
    public enum LockType {
        PIN_NUMBER,
        PATTERN
    }

    public enum ViewType {
        SecureLock,
        Edit,
        Validation
    }

    enum SetupStep {
        ES_INIT,
        ES_SAVED,
        ES_CONFIRM,
        ES_CONFIRMED
    }

    /**
     * Returns null when nothing valid is stored: valueOf throws both for a missing name and for
     * the empty string that setCurrentLockType writes for null, and the catch turns both into
     * null.
     */
    public static LockType getCurrentLockType() {
        LockType lockType = null;
        try {
            String typeName = PreferenceHelper.getString("lockType", null);
            lockType = LockType.valueOf(typeName);
        } catch (Exception e) {
        }

        return lockType;
    }

    /** SHA-256 of a passcode as lower-case hex, the form in which the edit screen stores it. */
    static String hashPasscode(String passcode) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(passcode.getBytes(StandardCharsets.UTF_8))) {
                // %02x on a Byte prints its unsigned value in two digits, for example -1 as ff and
                // 10 as 0a, so the 32-byte digest gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-256, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    public static List<String> getPasscodes(LockType lockType) {
        // The main passcode (its hash) is stored under the lock type's name, so PIN and pattern
        // codes are kept apart; it may be null.
        String passcode = PreferenceHelper.getString(lockType.name(), null);
        // A temporary code counts only while its expiry, in epoch milliseconds, is later than now.
        String temporaryPasscode = PreferenceHelper.getString("TEMPORARY_PW", null);
        long expiredTime = PreferenceHelper.getLong("TEMPORARY_PW_EXPIRED", 0);

        List<String> passcodes = new ArrayList<>();

        // Added even when null, so the main code is always first; equals against a null entry
        // simply fails in matchesPasscode.
        passcodes.add(passcode);

        // For example, an expiry of 0 (the default) is never later than now, so both temporary
        // keys are removed; reading the passcodes therefore also prunes an expired code.
        if (temporaryPasscode != null && expiredTime > System.currentTimeMillis()) {
            passcodes.add(temporaryPasscode);
        } else {
            PreferenceHelper.remove("TEMPORARY_PW");
            PreferenceHelper.remove("TEMPORARY_PW_EXPIRED");
        }

        return passcodes;
    }

    /**
     * True only when the stored type parses and that type has a non-empty passcode; a missing or
     * invalid type ends in the catch.
     */
    public static boolean isLockEnabled() {
        try {
            String typeName = PreferenceHelper.getString("lockType", null);
            LockType lockType = LockType.valueOf(typeName);

            String passcode = PreferenceHelper.getString(lockType.name(), null);
            return !TextUtils.isEmpty(passcode);
        } catch (Exception e) {
        }

        return false;
    }

    public static void setCurrentLockType(LockType lockType) {
        // Null is written as an empty string, which getCurrentLockType reads back as null, and is
        // tracked as NONE.
        PreferenceHelper.putString("lockType", lockType == null ? "" : lockType.name());
        LockerEventTracker.trackEvent(EventType.SECURITY, lockType == null ? "NONE" : lockType.name());
    }

    public SecurityViewManager(Context context, ViewType viewType) {
        this.context = context;
        this.viewType = viewType;

        handler = new Handler();
    }

    /**
     * Uses the stored lock type, so it returns null when none is stored.
     */
    public View getView(SecurityViewManager.OnSecurityViewListener listener) {
        LockType lockType = getCurrentLockType();
        return getView(lockType, listener);
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    public View getView(final LockType lockType, OnSecurityViewListener listener) {
        // Checked first because every handler calls the listener without its own null check.
        if (listener == null) {
            throw new RuntimeException("listener cannot be null");
        }

        View view;
        if (lockType == LockType.PATTERN) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; the caller adds the returned view to its own hierarchy.
            view = inflater.inflate(R.layout.view_security_pattern, null);

            patternView = (LockPatternView) view.findViewById(R.id.patternView);
            patternView.setAccentColor(accentColor);

            List<String> passcodes = null;
            // In Edit mode passes stays null, so matchesPasscode returns false for any input.
            if (viewType != ViewType.Edit) {
                passcodes = getPasscodes(lockType);
            }

            PatternViewHandler pattern = new PatternViewHandler(view, passcodes, listener);
            patternView.setOnPatternListener(pattern);
        } else if (lockType == LockType.PIN_NUMBER) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.view_security_pincode, null);

            pinCodeView = (LockPinCodeView) view.findViewById(R.id.pinCodeView);
            pinCodeView.setAccentColor(accentColor);

            List<String> passcodes = null;
            if (viewType != ViewType.Edit) {
                passcodes = getPasscodes(lockType);
            }

            PinCodeViewHandler pinCode = new PinCodeViewHandler(view, passcodes, listener);
            pinCodeView.setOnPinCodeListener(pinCode);
        } else {
            // A null or unknown type yields a null view and no handler.
            view = null;
        }

        return view;
    }

    /**
     * Only onInputDetected is called by the handlers shown here, and only for a matching code.
     */
    public interface OnSecurityViewListener {
        void onInputDetected(View view, LockType lockType, String passcode);
        void onCancel(View view, LockType lockType);
        void onBackPressed();
    }

    /**
     * Reports a PIN once four or more digits match; unlike the verify screen, it blanks the guide
     * while typing.
     */
    class PinCodeViewHandler extends PasscodeViewBase implements LockPinCodeView.OnPinCodeListener {

        private boolean hintShown;

        PinCodeViewHandler(View rootView, List<String> passcodes, SecurityViewManager.OnSecurityViewListener listener) {
            super(rootView, passcodes, listener);

            positiveButton.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);

            // Hidden until a wrong entry finds a saved hint; INVISIBLE keeps its space in the
            // layout.
            hintText.setVisibility(View.INVISIBLE);

            hintShown = false;

            hintText.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    String hint = context.getResources().getString(R.string.buzzscreen_security_hint_edit_text_hint) + " : "
                            + PreferenceHelper.getString(SecuritySettingsHintActivity.SECURITY_HINT, "There is no hint");
                    hintText.setText(hint);
                    hintShown = true;
                }
            });
        }

        @Override
        public void onPinCodeStart() {
        }

        @Override
        public void onPinCodeCleared() {
        }

        @Override
        public boolean onPinCodeCellChanged(List<LockPinCodeView.Cell> cells, String simpleCode) {
            // For example, with three digits the guide is blanked; at the fourth the code is
            // checked and cleared on either result.
            if (simpleCode.length() < 4) {
                guideText.setText("");
            } else {
                if (matchesPasscode(pinCodeView.getSimplePinCode())) {
                    pinCodeView.clearPinCode();

                    listener.onInputDetected(rootView, LockType.PIN_NUMBER, simpleCode);
                } else {
                    if (StringUtils.isNotEmpty(PreferenceHelper.getString(SecuritySettingsHintActivity.SECURITY_HINT, ""))) {
                        hintText.setVisibility(View.VISIBLE);
                        if (!hintShown) {
                            Spannable spanText = new SpannableString(
                                    context.getResources().getString(R.string.buzzscreen_security_hint_edit_text_hint));
                            spanText.setSpan(new UnderlineSpan(), 0, spanText.length(), 0);
                            hintText.setText(spanText);
                        }
                    }
                guideText.setText(R.string.buzzscreen_security_pincode_wrong_pin);
                    pinCodeView.clearPinCode();
                }
            }
            return false;
        }
    }

    /**
     * Unlike the verify screen, a match only notifies the listener and does not switch the display
     * mode to Correct.
     */
    class PatternViewHandler extends PasscodeViewBase implements LockPatternView.OnPatternListener {

        private boolean hintShown;

        PatternViewHandler(View rootView, List<String> passcodes, SecurityViewManager.OnSecurityViewListener listener) {
            super(rootView, passcodes, listener);

            positiveButton.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);

            hintText.setVisibility(View.INVISIBLE);

            hintShown = false;

            hintText.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    String hint = context.getResources().getString(R.string.buzzscreen_security_hint_edit_text_hint) + " : "
                            + PreferenceHelper.getString(SecuritySettingsHintActivity.SECURITY_HINT, "There is no hint");
                    hintText.setText(hint);
                    hintShown = true;
                }
            });
        }

        @Override
        public void onPatternStart() {
            // Cancels a pending clear so a new pattern is not wiped by the timer from a wrong one.
            handler.removeCallbacks(clearPatternRunnable);
        }

        @Override
        public void onPatternCleared() {
            // Blanks the wrong-pattern guide once the grid is cleared, for example by the delayed
            // clear.
            guideText.setText("");
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern, String simplePattern) {
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern, String simplePattern) {
            // Matches the raw pattern string or its SHA-256 hex against each stored entry.
            if (matchesPasscode(simplePattern)) {
                listener.onInputDetected(rootView, LockType.PATTERN, simplePattern);
            } else {
                patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                if (StringUtils.isNotEmpty(PreferenceHelper.getString(SecuritySettingsHintActivity.SECURITY_HINT, ""))) {
                    hintText.setVisibility(View.VISIBLE);
                    if (!hintShown) {
                        Spannable spanText = new SpannableString(
                                context.getResources().getString(R.string.buzzscreen_security_hint_edit_text_hint));
                        spanText.setSpan(new UnderlineSpan(), 0, spanText.length(), 0);
                        hintText.setText(spanText);
                    }
                }
                guideText.setText(R.string.buzzscreen_security_pattern_wrong_pattern);
                // Leaves the wrong pattern on screen for 1200 ms before clearPatternRunnable
                // removes it.
                handler.postDelayed(clearPatternRunnable, 1200);
            }
        }
    }
}

/*
 * Lets the user enter a free-text reminder for their lock and stores it in preferences under
 * SECURITY_HINT, where the verify screens and SecurityViewManager read it back. The lock type in
 * the KEY_LOCKTYPE extra only picks the PIN or pattern wording for the description and the title.
 * Saving happens through the OK button or the keyboard's Done action, and only with non-empty
 * text. Back, the toolbar's up arrow and Skip each overwrite the stored hint with an empty string
 * before the screen closes, and the lock screens treat an empty hint as no hint.
 */
package com.zenvitec.buzzscreen.sdk.security;

import android.content.Intent;
import android.os.Bundle;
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

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.locker.PreferenceHelper;

public class SecuritySettingsHintActivity extends AppCompatActivity {

    /**
     * Preference key of the hint; an empty value means no hint, so no hint link is offered after a
     * wrong entry.
     */
    public static final String SECURITY_HINT = "security_hint";
    /**
     * Intent extra holding a LockType name; any other value, or none, gets the pattern texts.
     */
    public static final String KEY_LOCKTYPE = "KEY_LOCKTYPE";

    private EditText hintEditText;
    private TextView hintDescText;
    private Button okayButton;
    private Button skipButton;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, which finishes the activity; the empty write still happens and
        // replaces any hint stored earlier.
        PreferenceHelper.putString(SECURITY_HINT, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_security_hint_settings);

        Intent intent = getIntent();
        String lockType = intent.getStringExtra(KEY_LOCKTYPE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.putString(SECURITY_HINT, "");
                finish();
            }
        });

        skipButton = (Button) findViewById(R.id.btnSecurityPatternSkip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.putString(SECURITY_HINT, "");
                finish();
            }
        });

        okayButton = (Button) findViewById(R.id.btnSecurityPatternOkay);
        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveHint(); }
        });

        hintEditText = (EditText) findViewById(R.id.etSecurityHint);
        hintEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // OK is enabled only while there is text; saveHint checks the length again because
                // the Done key ignores this state.
                okayButton.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        hintEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveHint();
                }

                // Returning false leaves the action unconsumed, so the default handling for it
                // still runs.
                return false;
            }
        });

        hintDescText = (TextView) findViewById(R.id.tvHintDesc);
        // Compares by enum name, so a null extra takes the else branch instead of failing.
        if(SecurityViewManager.LockType.PIN_NUMBER.name().equals(lockType)) {
            hintDescText.setText(R.string.buzzscreen_security_pincode_hint_desc);
            toolbar.setTitle(R.string.buzzscreen_security_pincode_hint);
        } else {
            hintDescText.setText(R.string.buzzscreen_security_pattern_hint_desc);
            toolbar.setTitle(R.string.buzzscreen_security_pattern_hint);
        }
    }

    private void saveHint() {
        // Empty input is ignored and the screen stays open.
        if (hintEditText.getText() != null && hintEditText.getText().length() > 0) {
            PreferenceHelper.putString(SECURITY_HINT, hintEditText.getText().toString());
            finish();
        }
    }

}

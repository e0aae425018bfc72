/*
 * Shows a privacy consent dialog that the user can leave only by confirming consent or by going
 * through a second tease dialog. Confirming first checks the stored birth year, then posts consent
 * through the use case while a loading view is up. On success it sets the granted flag and
 * dismisses. Callers fill in the wording with setTexts and read isGranted after the dialog closes.
 */
package com.zenvitec.buzzscreen.sdk.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.privacy.domain.PostPrivacyPolicyUseCase;
import com.zenvitec.locker.BuzzLocker;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Calendar;

import javax.inject.Inject;

public class PrivacyGrantConsentDialog extends Dialog {
    TextView titleView;
    TextView contentView;
    CheckBox consentCheckBox;
    Button confirmButton;
    View loadingView;
    boolean granted = false;

    @Inject
    PostPrivacyPolicyUseCase postPrivacyPolicyUseCase;

    @Inject
    UserProfile userProfile;

    public PrivacyGrantConsentDialog(final Context context) {
        super(context, R.style.TransparentBackground);

        // Injection must happen before any click handler runs, because those handlers read
        // userProfile and postPrivacyPolicyUseCase.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);

        setContentView(R.layout.dialog_privacy_consent_grant);

        // Back presses and outside touches do not close the dialog, so only its buttons can end
        // it.
        setCancelable(false);

        titleView = findViewById(R.id.textTitle);
        contentView = findViewById(R.id.textContent);
        consentCheckBox = findViewById(R.id.checkboxConsent);
        confirmButton = findViewById(R.id.buttonConfirm);
        loadingView = findViewById(R.id.loadingView);

        findViewById(R.id.buttonClose).setOnClickListener(v -> {
            final TeaseConsentDialog teaseDialog = new TeaseConsentDialog(context);
            teaseDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A confirmed tease dialog ends this one too. Otherwise the consent dialog
                    // comes back with granted still false.
                    if (teaseDialog.getConfirmed()) {
                        PrivacyGrantConsentDialog.this.dismiss();
                    } else {
                        PrivacyGrantConsentDialog.this.show();
                    }
                }
            });
            // This dialog is hidden rather than dismissed, so it can be shown again with its
            // checkbox state intact if the tease dialog is not confirmed.
            PrivacyGrantConsentDialog.this.hide();
            teaseDialog.show();
        });

        // The confirm button follows the checkbox, so consent can only be sent once the box is
        // ticked.
        consentCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> confirmButton.setEnabled(isChecked));
        confirmButton.setOnClickListener(v -> {
            // age limitation
            int birthYear = userProfile.getBirthYear();
            // A birth year of 0 or less skips the age check entirely.
            if (birthYear > 0) {
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                // One year is always subtracted, so birth year Y needs the current year to be at
                // least Y + 17. At Y + 16 the age comes out as 15, and consent is refused with a
                // notice.
                int actualAge = currentYear - birthYear - 1;
                if (actualAge < 16) {
                    Toast.makeText(context, R.string.buzzscreen_privacy_age_under_16_notice, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            loadingView.setVisibility(View.VISIBLE);
            postPrivacyPolicyUseCase.execute(true).subscribe(new Action() {
                @Override
                public void run() throws Exception {
                    // The loading view is cleared and granted is set before dismiss, so dismiss
                    // listeners already see the result.
                    loadingView.setVisibility(View.GONE);

                    granted = true;
                    dismiss();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure the dialog stays open with granted still false, so the user can
                    // press confirm again.
                    Toast.makeText(context, R.string.buzzscreen_network_error_retry, Toast.LENGTH_SHORT).show();
                    loadingView.setVisibility(View.GONE);
                }
            });
        });
    }

    /**
     * True only after the consent post has succeeded.
     */
    public boolean isGranted() {
        return granted;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window flags let the dialog appear over the lock screen and dismiss the keyguard.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );
        
        super.onCreate(savedInstanceState);
    }

    public void setTexts(String title, String content, String consent) {
        titleView.setText(title);
        // The content is parsed as HTML and given LinkMovementMethod so that links inside it
        // respond to taps.
        contentView.setText(Html.fromHtml(content));
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        consentCheckBox.setText(consent);
    }
}

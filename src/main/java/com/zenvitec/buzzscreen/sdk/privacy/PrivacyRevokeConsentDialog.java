package com.zenvitec.buzzscreen.sdk.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.privacy.domain.PostPrivacyPolicyUseCase;
import com.zenvitec.locker.BuzzLocker;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Asks the user to confirm taking back their privacy consent; on confirm the server is told and
 * isRevoked reads true once the dialog is dismissed.
 */
public class PrivacyRevokeConsentDialog extends Dialog {
    @Inject
    PostPrivacyPolicyUseCase postPrivacyPolicyUseCase;

    @Inject
    PrivacyManager privacyManager;

    private boolean revoked = false;

    public PrivacyRevokeConsentDialog(final Context context) {
        super(context, R.style.TransparentBackground);
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);

        setContentView(R.layout.dialog_privacy_consent_revoke);
        ((TextView) findViewById(R.id.textTitle)).setText(R.string.buzzscreen_privacy_revoke_title);
        ((TextView) findViewById(R.id.textContent)).setText(R.string.buzzscreen_privacy_revoke_message);
        final View loadingView = findViewById(R.id.loadingView);

        findViewById(R.id.buttonClose).setOnClickListener(v -> dismiss());
        Button confirmButton = findViewById(R.id.buttonConfirm);
        confirmButton.setOnClickListener(v -> {
            loadingView.setVisibility(View.VISIBLE);
            postPrivacyPolicyUseCase.execute(false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                            privacyManager.onRevokeConsent(context);
                            revoked = true;
                            dismiss();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            loadingView.setVisibility(View.GONE);
                            Toast.makeText(context, R.string.buzzscreen_network_error_retry, Toast.LENGTH_SHORT).show();
                        }
                    });
        });
    }

    public boolean isRevoked() {
        return revoked;
    }
}

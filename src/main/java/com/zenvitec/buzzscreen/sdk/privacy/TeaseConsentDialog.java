package com.zenvitec.buzzscreen.sdk.privacy;

import android.app.Dialog;
import android.content.Context;

import com.zenvitec.buzzscreen.sdk.R;

/**
 * Shown when the user closes the consent dialog: says what is lost without consent. Leaving
 * anyway sets confirmed; going back leaves it false.
 */
public class TeaseConsentDialog extends Dialog {
    private boolean confirmed = false;

    public TeaseConsentDialog(Context context) {
        super(context, R.style.TransparentBackground);
        setContentView(R.layout.dialog_privacy_consent_tease);
        setCancelable(false);
        findViewById(R.id.buttonConfirm).setOnClickListener(v -> {
            confirmed = true;
            dismiss();
        });
        findViewById(R.id.buttonClose).setOnClickListener(v -> dismiss());
    }

    public boolean getConfirmed() {
        return confirmed;
    }
}

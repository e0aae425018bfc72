package com.zenvitec.buzzad.benefit.presentation.notification;

import android.graphics.Color;

/**
 * Look of the push registration dialogs: logos (a = none) and the button colours.
 */
public class PushDialogConfig {
    /** No logo: the dialog keeps the one in its layout. */
    public static final int a = 0;

    private final int imageRegisterLogo;
    private final int imageUnregisterLogo;
    private final int colorConfirm;
    private final int colorCancel;

    private PushDialogConfig(Builder builder) {
        this.imageRegisterLogo = builder.imageRegisterLogo;
        this.imageUnregisterLogo = builder.imageUnregisterLogo;
        this.colorConfirm = builder.colorConfirm;
        this.colorCancel = builder.colorCancel;
    }

    public int getImageRegisterLogo() {
        return imageRegisterLogo;
    }

    public int getImageUnregisterLogo() {
        return imageUnregisterLogo;
    }

    public int getColorConfirm() {
        return colorConfirm;
    }

    public int getColorCancel() {
        return colorCancel;
    }

    public static class Builder {
        private int imageRegisterLogo = a;
        private int imageUnregisterLogo = a;
        private int colorConfirm = Color.parseColor("#2962FF");
        private int colorCancel = Color.parseColor("#757575");

        public Builder imageRegisterLogo(int resId) {
            this.imageRegisterLogo = resId;
            return this;
        }

        public Builder imageUnregisterLogo(int resId) {
            this.imageUnregisterLogo = resId;
            return this;
        }

        public Builder colorConfirm(int color) {
            this.colorConfirm = color;
            return this;
        }

        public Builder colorCancel(int color) {
            this.colorCancel = color;
            return this;
        }

        public PushDialogConfig build() {
            return new PushDialogConfig(this);
        }
    }
}

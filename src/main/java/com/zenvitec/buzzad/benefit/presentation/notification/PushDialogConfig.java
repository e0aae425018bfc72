package com.zenvitec.buzzad.benefit.presentation.notification;

/**
 * Look of the push registration dialogs: logos (a = none) and the buttons' colour resources (null =
 * the theme's primary colour).
 */
public class PushDialogConfig {
    /** No logo: the dialog keeps the one in its layout. */
    public static final int a = 0;

    private final int imageRegisterLogo;
    private final int imageUnregisterLogo;
    private final Integer colorConfirm;
    private final Integer colorCancel;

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

    public Integer getColorConfirm() {
        return colorConfirm;
    }

    public Integer getColorCancel() {
        return colorCancel;
    }

    public static class Builder {
        private int imageRegisterLogo = a;
        private int imageUnregisterLogo = a;
        private Integer colorConfirm;
        private Integer colorCancel;

        public Builder imageRegisterLogo(int resId) {
            this.imageRegisterLogo = resId;
            return this;
        }

        public Builder imageUnregisterLogo(int resId) {
            this.imageUnregisterLogo = resId;
            return this;
        }

        public Builder colorConfirm(int colorRes) {
            this.colorConfirm = colorRes;
            return this;
        }

        public Builder colorCancel(int colorRes) {
            this.colorCancel = colorRes;
            return this;
        }

        public PushDialogConfig build() {
            return new PushDialogConfig(this);
        }
    }
}

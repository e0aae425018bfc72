package com.kakao.sdk;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
        public static final int com_kakao_alert_appKey = 2131690405;
        public static final int com_kakao_alert_install_kakaotalk = 2131690406;
        public static final int com_kakao_account_cancel = 2131690403;
        public static final int com_kakao_kakaotalk_account = 2131690413;
        public static final int com_kakao_other_kakaoaccount = 2131690420;
        public static final int core_com_kakao_sdk_loading = 2131690445;
        public static final int com_kakao_cancel_button = 2131690408;
        public static final int com_kakao_confirm_logout = 2131690409;
        public static final int com_kakao_confirm_unlink = 2131690410;
        public static final int com_kakao_login_button = 2131690415;
        public static final int com_kakao_logout_button = 2131690418;
        public static final int com_kakao_ok_button = 2131690419;
        public static final int com_kakao_profile_nickname = 2131690422;
        public static final int com_kakao_profile_userId = 2131690423;
        public static final int com_kakao_unlink_button = 2131690426;
    }
    public static final class dimen {
        private dimen() {}
        public static final int com_kakao_padding = 2131165453;
        public static final int com_kakao_profile_property_margin = 2131165454;
        public static final int com_kakao_profile_property_text = 2131165455;
    }
    public static final class color {
        private color() {}
        public static final int com_kakao_brown = 2131100042;
        public static final int com_kakao_account_button_background = 2131100041;
        public static final int com_kakao_button_background_press = 2131100043;
        public static final int com_kakao_button_text_press = 2131100044;
        public static final int com_kakao_cancel_button_background = 2131100045;
    }
    public static final class drawable {
        private drawable() {}
        public static final int kakao_account_logo = 2131231492;
        public static final int kakao_default_profile_image = 2131231495;
        public static final int kakao_account_button_background = 2131231491;
        public static final int kakao_cancel_button_background = 2131231493;
        public static final int kakao_login_button_background = 2131231498;
        public static final int kakao_close_button = 2131231494;
        public static final int kakao_editable_profile = 2131231496;
        public static final int kakao_profile_boxbg = 2131231500;
        public static final int kakao_login_bar = 2131231497;
        public static final int kakao_login_symbol = 2131231499;
        public static final int kakaotalk_icon = 2131231503;
        public static final int kakaoaccount_icon = 2131231501;
    }
    public static final class id {
        private id() {}
        public static final int kakao_login_activity_progress_bar = 2131297113;
    }
    public static final class layout {
        private layout() {}
        public static final int kakao_login_layout = 2131493155;
        public static final int kakao_internal_login_activity = 2131493154;
    }
    public static final class array {
        private array() {}
        public static final int com_kakao_accounts_array = 2130903040;
    }
}

package kr.alreto.offerwall;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static final int selector_newspic_checkbox = 0x7f08043e;
        public static final int newspic_ico_arrow_24_bk = 0x7f08035e;
        public static final int newspic_ico_check_20_bk = 0x7f08035f;
        public static final int newspic_ico_checked_20_bk = 0x7f080360;
        public static final int newspic_img_coin = 0x7f080361;
        public static final int newspic_offer_wall_tutorial = 0x7f080362;
        public static final int newspic_shape_toast = 0x7f080363;
        public static final int newspic_webview_progress_bar = 0x7f080364;
    }
    public static final class layout {
        private layout() {}
        public static final int inflate_newspic_coin_drop_view = 0x7f0c011f;
        public static final int inflate_newspic_test_mode = 0x7f0c0120;
        public static final int toast_newspic = 0x7f0c01be;
        public static final int activity_newspic_offerwall = 0x7f0c0025;
        public static final int activity_newspic_offerwall_article = 0x7f0c0026;
        public static final int activity_newspic_offerwall_tutorial = 0x7f0c0027;
        public static final int dialog_newspic_privacy_policy = 0x7f0c00dc;
        public static final int dialog_newspic = 0x7f0c00db;
    }
    public static final class anim {
        private anim() {}
        public static final int newspic_anim_slide_out_exit = 0x7f01004e;
        public static final int newspic_anim_slide_out_in = 0x7f01004f;
        public static final int newspic_anim_slide_in_exit = 0x7f01004d;
        public static final int newspic_anim_slide_in_enter = 0x7f01004c;
    }
    public static final class string {
        private string() {}
        public static final int newspic_dialog_positive = 0x7f0f051b;
        public static final int newspic_dialog_negative = 0x7f0f051a;
        public static final int app_name_newspic = 0x7f0f00df;
    }
    public static final class bool {
        private bool() {}
        public static final int isTablet = 0x7f050008;
    }
    public static final class dimen {
        private dimen() {}
        public static final int size_10dp = 0x7f07030e;
        public static final int size_11dp = 0x7f07030f;
        public static final int size_12dp = 0x7f070310;
        public static final int size_13dp = 0x7f070311;
        public static final int size_14dp = 0x7f070312;
        public static final int size_15dp = 0x7f070313;
        public static final int size_16dp = 0x7f070314;
        public static final int size_17dp = 0x7f070315;
        public static final int size_18dp = 0x7f070316;
        public static final int size_20dp = 0x7f070317;
        public static final int size_22dp = 0x7f070318;
        public static final int size_24dp = 0x7f070319;
        public static final int size_26dp = 0x7f07031a;
        public static final int size_28dp = 0x7f07031b;
        public static final int size_30dp = 0x7f07031c;
        public static final int size_32dp = 0x7f07031d;
        public static final int size_34dp = 0x7f07031e;
        public static final int size_36dp = 0x7f07031f;
        public static final int size_38dp = 0x7f070320;
        public static final int size_40dp = 0x7f070321;
        public static final int size_42dp = 0x7f070322;
        public static final int size_44dp = 0x7f070323;
        public static final int size_46dp = 0x7f070324;
        public static final int size_8dp = 0x7f070325;
        public static final int size_9dp = 0x7f070326;
    }
    public static final class style {
        private style() {}
        public static final int AppTheme_NewspicOfferwall_DialogTheme = 0x7f10000c;
        public static final int TextAppearance_NewspicOfferwall_Dark_Toast = 0x7f1001b3;
        public static final int TextAppearance_NewspicOfferwall_Light = 0x7f1001b4;
        public static final int TextAppearance_NewspicOfferwall = 0x7f1001af;
        public static final int TextAppearance_NewspicOfferwall_Dark = 0x7f1001b0;
        public static final int TextAppearance_NewspicOfferwall_Light_Dialog = 0x7f1001b6;
        public static final int TextAppearance_NewspicOfferwall_Light_Button = 0x7f1001b5;
        public static final int TextAppearance_NewspicOfferwall_Dark_Dialog = 0x7f1001b2;
        public static final int TextAppearance_NewspicOfferwall_Light_Headline = 0x7f1001b7;
        public static final int AppTheme_NewspicOfferwall = 0x7f10000b;
        public static final int TextAppearance_NewspicOfferwall_Dark_Button = 0x7f1001b1;
    }
    public static final class id {
        private id() {}
        public static final int coin_drop_view = 0x7f0901af;
        public static final int container_dialog = 0x7f0901d7;
        public static final int container_test_mode_text = 0x7f0901df;
        public static final int progress_timer = 0x7f090504;
        public static final int container_header = 0x7f0901d8;
        public static final int container_timer = 0x7f0901e0;
        public static final int container_back = 0x7f0901ce;
        public static final int container_test_mode = 0x7f0901de;
        public static final int container_child = 0x7f0901d5;
        public static final int progress_bar = 0x7f090501;
        public static final int container_bottom_start = 0x7f0901d0;
        public static final int container_content = 0x7f0901d6;
        public static final int container_negative = 0x7f0901d9;
        public static final int container_positive = 0x7f0901da;
        public static final int tv_message = 0x7f0906dd;
        public static final int webview = 0x7f09072d;
        public static final int tv_positive = 0x7f0906e8;
        public static final int container_checkbox = 0x7f0901d4;
        public static final int container_webview = 0x7f0901e2;
        public static final int tv_title = 0x7f0906f4;
        public static final int container_table = 0x7f0901dd;
        public static final int container_bottom = 0x7f0901cf;
        public static final int container_webview_fullscreen = 0x7f0901e3;
        public static final int v_dialog_outside = 0x7f090702;
        public static final int tv_negative = 0x7f0906e0;
        public static final int container_toast = 0x7f0901e1;
    }
}

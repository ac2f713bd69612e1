package rb.exit.myexitviewlibrary;

public final class R {
    public static final class anim {
        public static final int exit_slide_in_left = 0x7f010012;
        public static final int exit_slide_in_right = 0x7f010013;
        public static final int exit_slide_out_left = 0x7f010014;
        public static final int exit_slide_out_right = 0x7f010015;
    }
    public static final class color {
        public static final int colorAccent = 0x7f05002e;
        public static final int colorPrimary = 0x7f050031;
        public static final int colorPrimaryDark = 0x7f050032;
        public static final int exit_background_color = 0x7f05005b;
        public static final int exit_black = 0x7f05005c;
        public static final int exit_dialog_bg_color = 0x7f05005d;
        public static final int exit_dialog_button_normal_color = 0x7f05005e;
        public static final int exit_dialog_button_press_color = 0x7f05005f;
        public static final int exit_dialog_button_text_color = 0x7f050060;
        public static final int exit_dialog_button_text_select_color = 0x7f050061;
        public static final int exit_dialog_header_color = 0x7f050062;
        public static final int exit_dialog_message_color = 0x7f050063;
        public static final int exit_gray = 0x7f050064;
        public static final int exit_header_text_color = 0x7f050065;
        public static final int exit_home_static_app_bg_black = 0x7f050066;
        public static final int exit_home_static_app_bg_white = 0x7f050067;
        public static final int exit_home_static_app_select_color = 0x7f050068;
        public static final int exit_no_text_color = 0x7f050069;
        public static final int exit_no_text_select_color = 0x7f05006a;
        public static final int exit_text_color = 0x7f05006b;
        public static final int exit_text_select_color = 0x7f05006c;
        public static final int exit_transparent = 0x7f05006d;
        public static final int exit_white = 0x7f05006e;
        public static final int exit_yes_text_color = 0x7f05006f;
        public static final int exit_yes_text_select_color = 0x7f050070;
    }
    public static final class drawable {
        public static final int exit_ad_info = 0x7f070092;
        public static final int exit_ad_info_exit = 0x7f070093;
        public static final int exit_app_no_text_selector = 0x7f070094;
        public static final int exit_app_text_selector = 0x7f070095;
        public static final int exit_bg = 0x7f070096;
        public static final int exit_border = 0x7f070097;
        public static final int exit_border_shadow = 0x7f070098;
        public static final int exit_dialog_background = 0x7f070099;
        public static final int exit_dialog_button_normal = 0x7f07009a;
        public static final int exit_dialog_button_press = 0x7f07009b;
        public static final int exit_dialog_button_selector = 0x7f07009c;
        public static final int exit_dialog_button_text_selector = 0x7f07009d;
        public static final int exit_home_static_app_bg_normal = 0x7f07009e;
        public static final int exit_home_static_app_bg_press = 0x7f07009f;
        public static final int exit_home_static_app_bg_selector = 0x7f0700a0;
        public static final int exit_sample_loading = 0x7f0700a1;
        public static final int exit_text_selector = 0x7f0700a2;
    }
    public static final class layout {
        public static final int exit_applink_layout = 0x7f0a0039;
        public static final int exit_dialog_rate = 0x7f0a003a;
        public static final int exit_layout = 0x7f0a003b;
    }
    public static final class string {
        public static final int app_name = 0x7f0e0021;
        public static final int exit_ads_footer = 0x7f0e003f;
        public static final int exit_ads_heder = 0x7f0e0040;
        public static final int exit_tips_quit = 0x7f0e0041;
    }
    public static final class dimen {
        public static final int exit_home_static_app_icon_height = 0x7f06007e;
        public static final int exit_home_static_app_icon_width = 0x7f06007f;
        public static final int exit_home_static_item_height = 0x7f060080;
        public static final int exit_static_app_icon_height = 0x7f060081;
        public static final int exit_static_app_icon_width = 0x7f060082;
        public static final int exit_static_item_height = 0x7f060083;
    }
    public static final class id {
        public static final int app_exit_app_layout_1 = 0x7f080022;
        public static final int app_exit_app_layout_2 = 0x7f080023;
        public static final int app_exit_app_layout_3 = 0x7f080024;
        public static final int app_exit_app_layout_4 = 0x7f080025;
        public static final int app_exit_fixlink_lay = 0x7f080026;
        public static final int app_exit_img_icon_1 = 0x7f080027;
        public static final int app_exit_img_icon_2 = 0x7f080028;
        public static final int app_exit_img_icon_3 = 0x7f080029;
        public static final int app_exit_img_icon_4 = 0x7f08002a;
        public static final int app_exit_layout = 0x7f08002b;
        public static final int app_exit_lbl_No = 0x7f08002c;
        public static final int app_exit_lbl_Yes = 0x7f08002d;
        public static final int app_exit_lbl_footer = 0x7f08002e;
        public static final int app_exit_lbl_header = 0x7f08002f;
        public static final int app_exit_lbl_header_exit = 0x7f080030;
        public static final int app_exit_list_layout = 0x7f080031;
        public static final int app_exit_middle_layout = 0x7f080032;
        public static final int app_exit_txt_app_name_1 = 0x7f080033;
        public static final int app_exit_txt_app_name_2 = 0x7f080034;
        public static final int app_exit_txt_app_name_3 = 0x7f080035;
        public static final int app_exit_txt_app_name_4 = 0x7f080036;
        public static final int dialog_conform_btn_no = 0x7f080071;
        public static final int dialog_conform_btn_yes = 0x7f080072;
        public static final int dialog_conform_button_layout = 0x7f080073;
        public static final int dialog_conform_header_layout = 0x7f080074;
        public static final int dialog_conform_main_layout = 0x7f080075;
        public static final int dialog_conform_message_layout = 0x7f080076;
        public static final int dialog_conform_txt_header = 0x7f080077;
        public static final int dialog_conform_txt_message = 0x7f080078;
        public static final int exit_static_ad_lbl = 0x7f080096;
        public static final int home_static_layout = 0x7f0800a7;
        public static final int homestatic_app_layout_1 = 0x7f0800a8;
        public static final int homestatic_app_layout_2 = 0x7f0800a9;
        public static final int homestatic_app_layout_3 = 0x7f0800aa;
        public static final int homestatic_app_layout_4 = 0x7f0800ab;
        public static final int homestatic_footer_layout = 0x7f0800ac;
        public static final int homestatic_header_layout = 0x7f0800ad;
        public static final int homestatic_img_footer = 0x7f0800ae;
        public static final int homestatic_img_icon_1 = 0x7f0800af;
        public static final int homestatic_img_icon_2 = 0x7f0800b0;
        public static final int homestatic_img_icon_3 = 0x7f0800b1;
        public static final int homestatic_img_icon_4 = 0x7f0800b2;
        public static final int homestatic_lbl_footer = 0x7f0800b3;
        public static final int homestatic_lbl_header = 0x7f0800b4;
        public static final int homestatic_main_layout = 0x7f0800b5;
        public static final int homestatic_middle_layout = 0x7f0800b6;
        public static final int homestatic_txt_app_name_1 = 0x7f0800b7;
        public static final int homestatic_txt_app_name_2 = 0x7f0800b8;
        public static final int homestatic_txt_app_name_3 = 0x7f0800b9;
        public static final int homestatic_txt_app_name_4 = 0x7f0800ba;
    }
    public static final class style {
        public static final int TransparentBackground_Exit = 0x7f0f0135;
    }
}

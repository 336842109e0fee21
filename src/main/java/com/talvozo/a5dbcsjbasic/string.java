/*
 * Declares 126 named int constants whose upper half is 0x7f0e. The low halves run from 0x0000 to
 * 0x007d with no gaps, in ASCII order of the names. That order mixes lowercase, snake_case names
 * with camelCase ones, and the placement of uppercase letters decides where the camelCase names
 * fall. As compile-time constants, the values are copied into every class that reads them.
 */
package com.talvozo.a5dbcsjbasic;

/**
 * Final, so no class can extend it; it holds only static fields and no instance state.
 */
public final class string {
    /**
     * The abc_ names fill 0x00 to 0x1c, 29 values. abc_activity_chooser_view_see_all precedes
     * abc_activitychooserview_choose_application because the underscore sorts below c.
     */
    public static final int abc_action_bar_home_description = 0x7f0e0000;
    public static final int abc_action_bar_up_description = 0x7f0e0001;
    public static final int abc_action_menu_overflow_description = 0x7f0e0002;
    public static final int abc_action_mode_done = 0x7f0e0003;
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0004;
    public static final int abc_activitychooserview_choose_application = 0x7f0e0005;
    public static final int abc_capital_off = 0x7f0e0006;
    public static final int abc_capital_on = 0x7f0e0007;
    public static final int abc_font_family_body_1_material = 0x7f0e0008;
    public static final int abc_font_family_body_2_material = 0x7f0e0009;
    public static final int abc_font_family_button_material = 0x7f0e000a;
    public static final int abc_font_family_caption_material = 0x7f0e000b;
    public static final int abc_font_family_display_1_material = 0x7f0e000c;
    public static final int abc_font_family_display_2_material = 0x7f0e000d;
    public static final int abc_font_family_display_3_material = 0x7f0e000e;
    public static final int abc_font_family_display_4_material = 0x7f0e000f;
    public static final int abc_font_family_headline_material = 0x7f0e0010;
    public static final int abc_font_family_menu_material = 0x7f0e0011;
    public static final int abc_font_family_subhead_material = 0x7f0e0012;
    public static final int abc_font_family_title_material = 0x7f0e0013;
    public static final int abc_search_hint = 0x7f0e0014;
    public static final int abc_searchview_description_clear = 0x7f0e0015;
    public static final int abc_searchview_description_query = 0x7f0e0016;
    public static final int abc_searchview_description_search = 0x7f0e0017;
    public static final int abc_searchview_description_submit = 0x7f0e0018;
    public static final int abc_searchview_description_voice = 0x7f0e0019;
    public static final int abc_shareactionprovider_share_with = 0x7f0e001a;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e001b;
    public static final int abc_toolbar_collapse_description = 0x7f0e001c;
    public static final int action_sign_in = 0x7f0e001d;
    public static final int action_sign_in_short = 0x7f0e001e;
    public static final int admob_app_id = 0x7f0e001f;
    public static final int admob_interstitial_ad_unit_id = 0x7f0e0020;
    public static final int app_name = 0x7f0e0021;
    public static final int appbar_scrolling_view_behavior = 0x7f0e0022;
    /**
     * back is 0x7f0e0023 here, while id.back is 0x7f090036 and mipmap.back is 0x7f0c0003.
     */
    public static final int back = 0x7f0e0023;
    public static final int bottom_sheet_behavior = 0x7f0e0024;
    /**
     * The 20 dialogue names fill 0x25 to 0x38, sorted by chapter, then stage, then cat before
     * mountainrat. raw has similar entries such as level1_chapter1_stage2_cat1, but its prefix and
     * rat spelling differ, so the names do not match across the two classes.
     */
    public static final int chapter1_stage2_cat1 = 0x7f0e0025;
    public static final int chapter1_stage2_cat2 = 0x7f0e0026;
    public static final int chapter1_stage4_cat1 = 0x7f0e0027;
    public static final int chapter1_stage4_cat2 = 0x7f0e0028;
    public static final int chapter1_stage4_cat3 = 0x7f0e0029;
    public static final int chapter1_stage4_mountainrat1 = 0x7f0e002a;
    public static final int chapter1_stage4_mountainrat2 = 0x7f0e002b;
    public static final int chapter1_stage4_mountainrat3 = 0x7f0e002c;
    public static final int chapter1_stage5_mountainrat1 = 0x7f0e002d;
    public static final int chapter1_stage5_mountainrat2 = 0x7f0e002e;
    public static final int chapter2_stage3_mountainrat1 = 0x7f0e002f;
    public static final int chapter2_stage3_mountainrat2 = 0x7f0e0030;
    public static final int chapter2_stage6_cat1 = 0x7f0e0031;
    public static final int chapter2_stage6_cat2 = 0x7f0e0032;
    public static final int chapter2_stage6_mountainrat1 = 0x7f0e0033;
    public static final int chapter2_stage6_mountainrat2 = 0x7f0e0034;
    public static final int chapter3_stage6_cat1 = 0x7f0e0035;
    public static final int chapter3_stage6_cat2 = 0x7f0e0036;
    public static final int chapter3_stage6_mountainrat1 = 0x7f0e0037;
    public static final int chapter3_stage6_mountainrat2 = 0x7f0e0038;
    /**
     * character_counter_pattern follows the chapter names because "chap" sorts before "char".
     */
    public static final int character_counter_pattern = 0x7f0e0039;
    /**
     * The common_ group holds 18 names, 0x3a to 0x4b. The two common_signin_button names end it,
     * after common_open_on_phone.
     */
    public static final int common_google_play_services_enable_button = 0x7f0e003a;
    public static final int common_google_play_services_enable_text = 0x7f0e003b;
    public static final int common_google_play_services_enable_title = 0x7f0e003c;
    public static final int common_google_play_services_install_button = 0x7f0e003d;
    public static final int common_google_play_services_install_text = 0x7f0e003e;
    public static final int common_google_play_services_install_title = 0x7f0e003f;
    public static final int common_google_play_services_notification_channel_name = 0x7f0e0040;
    public static final int common_google_play_services_notification_ticker = 0x7f0e0041;
    public static final int common_google_play_services_unknown_issue = 0x7f0e0042;
    public static final int common_google_play_services_unsupported_text = 0x7f0e0043;
    public static final int common_google_play_services_update_button = 0x7f0e0044;
    public static final int common_google_play_services_update_text = 0x7f0e0045;
    public static final int common_google_play_services_update_title = 0x7f0e0046;
    public static final int common_google_play_services_updating_text = 0x7f0e0047;
    public static final int common_google_play_services_wear_update_text = 0x7f0e0048;
    public static final int common_open_on_phone = 0x7f0e0049;
    public static final int common_signin_button_text = 0x7f0e004a;
    public static final int common_signin_button_text_long = 0x7f0e004b;
    /**
     * The four error_ names take 0x4c to 0x4f. error_invalid_phone comes before
     * error_invalid_verification_code because p sorts before v.
     */
    public static final int error_field_required = 0x7f0e004c;
    public static final int error_incorrect_verification_code = 0x7f0e004d;
    public static final int error_invalid_phone = 0x7f0e004e;
    public static final int error_invalid_verification_code = 0x7f0e004f;
    public static final int forward = 0x7f0e0050;
    public static final int guide_start_text = 0x7f0e0051;
    /**
     * Chapter n's introduce title is 0x7f0e0051 + n for chapters 1 to 3. For example, chapter 2
     * gives 0x7f0e0053.
     */
    public static final int level1_chapter1_introduce_title = 0x7f0e0052;
    public static final int level1_chapter2_introduce_title = 0x7f0e0053;
    public static final int level1_chapter3_introduce_title = 0x7f0e0054;
    public static final int password_toggle_content_description = 0x7f0e0055;
    public static final int path_password_eye = 0x7f0e0056;
    public static final int path_password_eye_mask_strike_through = 0x7f0e0057;
    public static final int path_password_eye_mask_visible = 0x7f0e0058;
    public static final int path_password_strike_through = 0x7f0e0059;
    public static final int prompt_password = 0x7f0e005a;
    public static final int prompt_phone = 0x7f0e005b;
    /**
     * s1 to s7 take consecutive values, where sn is 0x7f0e005b + n. For example, s4 is 0x7f0e005f.
     * They sort before search_menu_title because digits sort below lowercase letters.
     */
    public static final int s1 = 0x7f0e005c;
    public static final int s2 = 0x7f0e005d;
    public static final int s3 = 0x7f0e005e;
    public static final int s4 = 0x7f0e005f;
    public static final int s5 = 0x7f0e0060;
    public static final int s6 = 0x7f0e0061;
    public static final int s7 = 0x7f0e0062;
    public static final int search_menu_title = 0x7f0e0063;
    public static final int status_bar_notification_info_overflow = 0x7f0e0064;
    /**
     * The str names sort after status_bar_notification_info_overflow because "sta" precedes "str".
     * Within them, capitals decide order. strToastCheckUpgradeError (0x71) precedes
     * strToastCheckingUpgrade (0x72) because U (0x55) is below i (0x69).
     */
    public static final int strNetworkTipsCancelBtn = 0x7f0e0065;
    public static final int strNetworkTipsConfirmBtn = 0x7f0e0066;
    public static final int strNetworkTipsMessage = 0x7f0e0067;
    public static final int strNetworkTipsTitle = 0x7f0e0068;
    public static final int strNotificationClickToContinue = 0x7f0e0069;
    public static final int strNotificationClickToInstall = 0x7f0e006a;
    public static final int strNotificationClickToRetry = 0x7f0e006b;
    public static final int strNotificationClickToView = 0x7f0e006c;
    public static final int strNotificationDownloadError = 0x7f0e006d;
    public static final int strNotificationDownloadSucc = 0x7f0e006e;
    public static final int strNotificationDownloading = 0x7f0e006f;
    public static final int strNotificationHaveNewVersion = 0x7f0e0070;
    public static final int strToastCheckUpgradeError = 0x7f0e0071;
    public static final int strToastCheckingUpgrade = 0x7f0e0072;
    public static final int strToastYourAreTheLatestVersion = 0x7f0e0073;
    /**
     * The nine strUpgradeDialog names fill 0x74 to 0x7c. UpdateTimeLabel precedes UpgradeBtn
     * because d sorts before g.
     */
    public static final int strUpgradeDialogCancelBtn = 0x7f0e0074;
    public static final int strUpgradeDialogContinueBtn = 0x7f0e0075;
    public static final int strUpgradeDialogFeatureLabel = 0x7f0e0076;
    public static final int strUpgradeDialogFileSizeLabel = 0x7f0e0077;
    public static final int strUpgradeDialogInstallBtn = 0x7f0e0078;
    public static final int strUpgradeDialogRetryBtn = 0x7f0e0079;
    public static final int strUpgradeDialogUpdateTimeLabel = 0x7f0e007a;
    public static final int strUpgradeDialogUpgradeBtn = 0x7f0e007b;
    public static final int strUpgradeDialogVersionLabel = 0x7f0e007c;
    /**
     * The last and largest value in this class, 0x7f0e007d.
     */
    public static final int title_activity_login = 0x7f0e007d;
}

/*
 * Declares 298 named int constants whose upper half is 0x7f09. The low halves run from 0x0000 to
 * 0x0129 with no gaps, in ASCII order of the names. Because each class in this package uses its
 * own upper half, no value here equals a value in array, mipmap, raw or string. This holds even
 * where a name repeats, as back, win, trash_open and start_button do. As compile-time constants,
 * the values are copied into every class that reads them.
 */
package com.talvozo.a5dbcsjbasic;

/**
 * Abstract rather than final: it cannot be created with new but can be extended, and a subclass
 * inherits these constants. Every member is static, so reading one needs no instance.
 */
public abstract class id {
    /**
     * Uppercase names come first because ASCII puts capitals before lowercase letters, so ALT
     * takes the lowest value. A field's position, counted from zero, equals its value minus
     * 0x7f090000. For example, SYM is the sixth field, at position 5, with value 0x7f090005.
     */
    public static final int ALT = 0x7f090000;
    public static final int CTRL = 0x7f090001;
    public static final int FUNCTION = 0x7f090002;
    public static final int META = 0x7f090003;
    public static final int SHIFT = 0x7f090004;
    public static final int SYM = 0x7f090005;
    /**
     * The account names reappear in mipmap, where account_info_button is 0x7f0c0001 rather than
     * 0x7f090007. Both are plain ints, so the compiler accepts either where the other was meant.
     * The class qualifier alone decides which number a caller gets.
     */
    public static final int account_info = 0x7f090006;
    public static final int account_info_button = 0x7f090007;
    public static final int account_name = 0x7f090008;
    public static final int account_name_prefix = 0x7f090009;
    /**
     * The action_ run covers 0x0a to 0x21, 24 values without a break. action_title sorts before
     * actions because the underscore (0x5F) is lower than the letter s (0x73).
     */
    public static final int action0 = 0x7f09000a;
    public static final int action_area = 0x7f09000b;
    public static final int action_bar = 0x7f09000c;
    public static final int action_bar_activity_content = 0x7f09000d;
    public static final int action_bar_container = 0x7f09000e;
    public static final int action_bar_root = 0x7f09000f;
    public static final int action_bar_spinner = 0x7f090010;
    public static final int action_bar_subtitle = 0x7f090011;
    public static final int action_bar_title = 0x7f090012;
    public static final int action_container = 0x7f090013;
    public static final int action_context_bar = 0x7f090014;
    public static final int action_divider = 0x7f090015;
    public static final int action_highlight_arrow = 0x7f090016;
    public static final int action_image = 0x7f090017;
    public static final int action_item = 0x7f090018;
    public static final int action_list = 0x7f090019;
    public static final int action_menu_divider = 0x7f09001a;
    public static final int action_menu_presenter = 0x7f09001b;
    public static final int action_mode_bar = 0x7f09001c;
    public static final int action_mode_bar_stub = 0x7f09001d;
    public static final int action_mode_close_button = 0x7f09001e;
    public static final int action_sepeator = 0x7f09001f;
    public static final int action_text = 0x7f090020;
    public static final int action_title = 0x7f090021;
    public static final int actions = 0x7f090022;
    public static final int activity_chooser_view_content = 0x7f090023;
    /**
     * The ten ad_ names take 0x24 through 0x2d. add follows at 0x2e because an underscore sorts
     * below the letter d.
     */
    public static final int ad_advertiser = 0x7f090024;
    public static final int ad_app_icon = 0x7f090025;
    public static final int ad_body = 0x7f090026;
    public static final int ad_call_to_action = 0x7f090027;
    public static final int ad_headline = 0x7f090028;
    public static final int ad_image = 0x7f090029;
    public static final int ad_media = 0x7f09002a;
    public static final int ad_price = 0x7f09002b;
    public static final int ad_stars = 0x7f09002c;
    public static final int ad_store = 0x7f09002d;
    public static final int add = 0x7f09002e;
    public static final int adjust_height = 0x7f09002f;
    public static final int adjust_width = 0x7f090030;
    public static final int alertTitle = 0x7f090031;
    public static final int all = 0x7f090032;
    public static final int always = 0x7f090033;
    public static final int async = 0x7f090034;
    public static final int auto = 0x7f090035;
    /**
     * back is 0x7f090036 here, 0x7f0c0003 in mipmap and 0x7f0e0023 in string. One name yields
     * three distinct numbers, so code that compares against a value must read it from the same
     * class it came from.
     */
    public static final int back = 0x7f090036;
    public static final int back_button = 0x7f090037;
    public static final int barrier = 0x7f090038;
    public static final int beginning = 0x7f090039;
    /**
     * The four bgm names sit together at 0x3a to 0x3d. bgm_checkBox precedes bgm_switch because c
     * sorts before s; the capital B only matters when the earlier characters are equal.
     */
    public static final int bgm = 0x7f09003a;
    public static final int bgm_button = 0x7f09003b;
    public static final int bgm_checkBox = 0x7f09003c;
    public static final int bgm_switch = 0x7f09003d;
    public static final int blocking = 0x7f09003e;
    public static final int bottom = 0x7f09003f;
    public static final int buttonPanel = 0x7f090040;
    public static final int cancel_action = 0x7f090041;
    public static final int center = 0x7f090042;
    public static final int center_horizontal = 0x7f090043;
    public static final int center_vertical = 0x7f090044;
    public static final int chains = 0x7f090045;
    public static final int character_introduce = 0x7f090046;
    public static final int character_introduce_button = 0x7f090047;
    public static final int checkbox = 0x7f090048;
    public static final int chronometer = 0x7f090049;
    public static final int clear_image = 0x7f09004a;
    public static final int clip_horizontal = 0x7f09004b;
    public static final int clip_vertical = 0x7f09004c;
    public static final int collapseActionView = 0x7f09004d;
    public static final int complex_action_container = 0x7f09004e;
    public static final int container = 0x7f09004f;
    public static final int contentPanel = 0x7f090050;
    public static final int coordinator = 0x7f090051;
    public static final int custom = 0x7f090052;
    public static final int customPanel = 0x7f090053;
    public static final int dark = 0x7f090054;
    public static final int decor_content_parent = 0x7f090055;
    public static final int default_activity_button = 0x7f090056;
    public static final int design_bottom_sheet = 0x7f090057;
    public static final int design_menu_item_action_area = 0x7f090058;
    public static final int design_menu_item_action_area_stub = 0x7f090059;
    public static final int design_menu_item_text = 0x7f09005a;
    public static final int design_navigation_view = 0x7f09005b;
    public static final int dimensions = 0x7f09005c;
    public static final int direct = 0x7f09005d;
    public static final int disableHome = 0x7f09005e;
    public static final int edit_query = 0x7f09005f;
    public static final int email_login_form = 0x7f090060;
    public static final int end = 0x7f090061;
    public static final int end_padder = 0x7f090062;
    /**
     * enterAlways and enterAlwaysCollapsed are adjacent at 0x63 and 0x64 because a name sorts
     * directly ahead of its longer forms. entrance follows since e sorts before r.
     */
    public static final int enterAlways = 0x7f090063;
    public static final int enterAlwaysCollapsed = 0x7f090064;
    public static final int entrance = 0x7f090065;
    public static final int entrance_list = 0x7f090066;
    public static final int exitUntilCollapsed = 0x7f090067;
    public static final int expand_activities_button = 0x7f090068;
    public static final int expanded_menu = 0x7f090069;
    public static final int fail = 0x7f09006a;
    public static final int fill = 0x7f09006b;
    public static final int fill_horizontal = 0x7f09006c;
    public static final int fill_vertical = 0x7f09006d;
    public static final int finger = 0x7f09006e;
    public static final int fixed = 0x7f09006f;
    public static final int forever = 0x7f090070;
    public static final int game_introduce_button = 0x7f090071;
    public static final int get_verification_code = 0x7f090072;
    public static final int ghost_view = 0x7f090073;
    public static final int gl_surface_view = 0x7f090074;
    public static final int gone = 0x7f090075;
    /**
     * The three guide_ names are consecutive, 0x76 to 0x78. guide_move_view and move_view (0x9d)
     * end alike but sit far apart, because order is settled from the first character onward.
     */
    public static final int guide_action = 0x7f090076;
    public static final int guide_move_view = 0x7f090077;
    public static final int guide_text = 0x7f090078;
    public static final int head_edit = 0x7f090079;
    public static final int head_image = 0x7f09007a;
    public static final int head_text = 0x7f09007b;
    public static final int highlight_arrow = 0x7f09007c;
    public static final int home = 0x7f09007d;
    public static final int homeAsUp = 0x7f09007e;
    public static final int icon = 0x7f09007f;
    public static final int icon_group = 0x7f090080;
    public static final int icon_only = 0x7f090081;
    public static final int ifRoom = 0x7f090082;
    public static final int image = 0x7f090083;
    public static final int info = 0x7f090084;
    /**
     * introduce and its three introduce_ forms take 0x85 to 0x88, with the bare name first.
     */
    public static final int introduce = 0x7f090085;
    public static final int introduce_back = 0x7f090086;
    public static final int introduce_forward = 0x7f090087;
    public static final int introduce_operate = 0x7f090088;
    public static final int invisible = 0x7f090089;
    public static final int italic = 0x7f09008a;
    public static final int item_touch_helper_previous_elevation = 0x7f09008b;
    public static final int jump = 0x7f09008c;
    public static final int largeLabel = 0x7f09008d;
    public static final int left = 0x7f09008e;
    public static final int light = 0x7f09008f;
    public static final int line1 = 0x7f090090;
    public static final int line3 = 0x7f090091;
    /**
     * listMode (0x92) precedes list_item (0x93) because M (0x4D) is below the underscore (0x5F). A
     * case-insensitive order would reverse these two, since m (0x6D) is above it.
     */
    public static final int listMode = 0x7f090092;
    public static final int list_item = 0x7f090093;
    public static final int login_form = 0x7f090094;
    public static final int login_progress = 0x7f090095;
    public static final int logout_button = 0x7f090096;
    public static final int masked = 0x7f090097;
    public static final int media_actions = 0x7f090098;
    public static final int message = 0x7f090099;
    public static final int middle = 0x7f09009a;
    public static final int mini = 0x7f09009b;
    public static final int move_list = 0x7f09009c;
    public static final int move_view = 0x7f09009d;
    public static final int multiply = 0x7f09009e;
    public static final int navigation_header_container = 0x7f09009f;
    public static final int never = 0x7f0900a0;
    public static final int next_stage = 0x7f0900a1;
    public static final int none = 0x7f0900a2;
    public static final int normal = 0x7f0900a3;
    public static final int notification_background = 0x7f0900a4;
    public static final int notification_main_column = 0x7f0900a5;
    public static final int notification_main_column_container = 0x7f0900a6;
    public static final int operate_area = 0x7f0900a7;
    public static final int operate_list = 0x7f0900a8;
    public static final int operate_view = 0x7f0900a9;
    public static final int packed = 0x7f0900aa;
    public static final int parallax = 0x7f0900ab;
    public static final int parent = 0x7f0900ac;
    public static final int parentPanel = 0x7f0900ad;
    public static final int parent_matrix = 0x7f0900ae;
    public static final int percent = 0x7f0900af;
    public static final int phoneNumber = 0x7f0900b0;
    public static final int pickup_view_loopView = 0x7f0900b1;
    public static final int pickup_view_ok_bottom = 0x7f0900b2;
    public static final int pickup_view_ok_top = 0x7f0900b3;
    public static final int pin = 0x7f0900b4;
    public static final int produce = 0x7f0900b5;
    public static final int produce_button = 0x7f0900b6;
    public static final int progress_circular = 0x7f0900b7;
    public static final int progress_horizontal = 0x7f0900b8;
    public static final int progress_layout = 0x7f0900b9;
    public static final int radio = 0x7f0900ba;
    public static final int record_star = 0x7f0900bb;
    public static final int right = 0x7f0900bc;
    public static final int right_icon = 0x7f0900bd;
    public static final int right_side = 0x7f0900be;
    public static final int save_image_matrix = 0x7f0900bf;
    public static final int save_non_transition_alpha = 0x7f0900c0;
    public static final int save_scale_type = 0x7f0900c1;
    /**
     * The six score_view names fill 0xc2 to 0xc7, and each icon name directly follows its base.
     * For example, score_view_clover at 0xc3 is followed by score_view_clover_icon at 0xc4.
     */
    public static final int score_view = 0x7f0900c2;
    public static final int score_view_clover = 0x7f0900c3;
    public static final int score_view_clover_icon = 0x7f0900c4;
    public static final int score_view_direction = 0x7f0900c5;
    public static final int score_view_pinenut = 0x7f0900c6;
    public static final int score_view_pinenut_icon = 0x7f0900c7;
    public static final int screen = 0x7f0900c8;
    /**
     * The scroll names, 0xc9 to 0xcd, show case ordering again: scrollView sorts before scrollable
     * because V (0x56) is below a (0x61).
     */
    public static final int scroll = 0x7f0900c9;
    public static final int scrollIndicatorDown = 0x7f0900ca;
    public static final int scrollIndicatorUp = 0x7f0900cb;
    public static final int scrollView = 0x7f0900cc;
    public static final int scrollable = 0x7f0900cd;
    /**
     * The ten search_ names are 0xce to 0xd7, with nothing between them.
     */
    public static final int search_badge = 0x7f0900ce;
    public static final int search_bar = 0x7f0900cf;
    public static final int search_button = 0x7f0900d0;
    public static final int search_close_btn = 0x7f0900d1;
    public static final int search_edit_frame = 0x7f0900d2;
    public static final int search_go_btn = 0x7f0900d3;
    public static final int search_mag_icon = 0x7f0900d4;
    public static final int search_plate = 0x7f0900d5;
    public static final int search_src_text = 0x7f0900d6;
    public static final int search_voice_btn = 0x7f0900d7;
    public static final int select_dialog_listview = 0x7f0900d8;
    /**
     * setting and its six setting_ names fill 0xd9 to 0xdf, seven values with no gap.
     */
    public static final int setting = 0x7f0900d9;
    public static final int setting_back_button = 0x7f0900da;
    public static final int setting_introduce_catgirl = 0x7f0900db;
    public static final int setting_introduce_detail = 0x7f0900dc;
    public static final int setting_introduce_esther = 0x7f0900dd;
    public static final int setting_introduce_mountainrat = 0x7f0900de;
    public static final int setting_list = 0x7f0900df;
    public static final int shortcut = 0x7f0900e0;
    public static final int showCustom = 0x7f0900e1;
    public static final int showHome = 0x7f0900e2;
    public static final int showTitle = 0x7f0900e3;
    public static final int sign_in_button = 0x7f0900e4;
    public static final int smallLabel = 0x7f0900e5;
    public static final int snackbar_action = 0x7f0900e6;
    public static final int snackbar_text = 0x7f0900e7;
    public static final int snap = 0x7f0900e8;
    public static final int sound_effect_checkBox = 0x7f0900e9;
    public static final int sound_effect_switch = 0x7f0900ea;
    public static final int source = 0x7f0900eb;
    public static final int spacer = 0x7f0900ec;
    public static final int split_action_bar = 0x7f0900ed;
    public static final int spread = 0x7f0900ee;
    public static final int spread_inside = 0x7f0900ef;
    public static final int src_atop = 0x7f0900f0;
    public static final int src_in = 0x7f0900f1;
    public static final int src_over = 0x7f0900f2;
    /**
     * stage, stage1, stage2 and the stage_ names fill 0xf3 to 0xf9. Digits sort below the
     * underscore, so stage2 at 0xf5 comes just before stage_board at 0xf6.
     */
    public static final int stage = 0x7f0900f3;
    public static final int stage1 = 0x7f0900f4;
    public static final int stage2 = 0x7f0900f5;
    public static final int stage_board = 0x7f0900f6;
    public static final int stage_board_ok_bottom = 0x7f0900f7;
    public static final int stage_board_ok_top = 0x7f0900f8;
    public static final int stage_hint = 0x7f0900f9;
    public static final int standard = 0x7f0900fa;
    public static final int start = 0x7f0900fb;
    /**
     * start_button is 0x7f0900fc here and 0x7f0c0061 in mipmap. Their upper halves, 0x7f09 and
     * 0x7f0c, differ, so a value taken from one class never matches a field of the other.
     */
    public static final int start_button = 0x7f0900fc;
    public static final int statistics_checkBox = 0x7f0900fd;
    public static final int statistics_switch = 0x7f0900fe;
    public static final int status_bar_latest_event_content = 0x7f0900ff;
    public static final int step_list = 0x7f090100;
    public static final int submenuarrow = 0x7f090101;
    public static final int submit_area = 0x7f090102;
    public static final int tabMode = 0x7f090103;
    public static final int tag_transition_group = 0x7f090104;
    public static final int talk_character = 0x7f090105;
    public static final int talk_text = 0x7f090106;
    /**
     * The run from text (0x107) to textinput_counter (0x10c) shows the full ASCII ranking of the
     * characters used: digit, then uppercase, then underscore, then lowercase. That is why text2
     * precedes textSpacerNoButtons, which precedes text_input_password_toggle, which precedes
     * textinput_counter.
     */
    public static final int text = 0x7f090107;
    public static final int text2 = 0x7f090108;
    public static final int textSpacerNoButtons = 0x7f090109;
    public static final int textSpacerNoTitle = 0x7f09010a;
    public static final int text_input_password_toggle = 0x7f09010b;
    public static final int textinput_counter = 0x7f09010c;
    public static final int textinput_error = 0x7f09010d;
    public static final int time = 0x7f09010e;
    public static final int title = 0x7f09010f;
    public static final int titleDividerNoCustom = 0x7f090110;
    public static final int title_template = 0x7f090111;
    public static final int top = 0x7f090112;
    public static final int topPanel = 0x7f090113;
    public static final int touch_outside = 0x7f090114;
    /**
     * The five transition_ names take 0x115 to 0x119 in order.
     */
    public static final int transition_current_scene = 0x7f090115;
    public static final int transition_layout_save = 0x7f090116;
    public static final int transition_position = 0x7f090117;
    public static final int transition_scene_layoutid_cache = 0x7f090118;
    public static final int transition_transform = 0x7f090119;
    /**
     * trash_close and trash_open (0x11a and 0x11b) also exist in mipmap at 0x7f0c0066 and
     * 0x7f0c0067. Each pair is adjacent within its own class, but the two pairs share no value.
     */
    public static final int trash_close = 0x7f09011a;
    public static final int trash_open = 0x7f09011b;
    public static final int try_again = 0x7f09011c;
    public static final int uniform = 0x7f09011d;
    public static final int up = 0x7f09011e;
    public static final int useLogo = 0x7f09011f;
    public static final int verification_code = 0x7f090120;
    public static final int view_offset_helper = 0x7f090121;
    public static final int visible = 0x7f090122;
    public static final int visitor_login = 0x7f090123;
    public static final int wide = 0x7f090124;
    /**
     * win is 0x7f090125 here, 0x7f0c0072 in mipmap and 0x7f0d003e in raw.
     */
    public static final int win = 0x7f090125;
    public static final int withText = 0x7f090126;
    public static final int wrap = 0x7f090127;
    public static final int wrap_content = 0x7f090128;
    /**
     * write_comment_button holds the largest value in the class, 0x7f090129. Since all 298 values
     * are distinct, any set of these fields can serve as case labels in one switch; two equal
     * values there would be a compile error.
     */
    public static final int write_comment_button = 0x7f090129;
}

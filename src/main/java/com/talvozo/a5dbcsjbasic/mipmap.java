/*
 * Declares 116 named int constants whose upper half is 0x7f0c. The low halves run from 0x0000 to
 * 0x0073 with no gaps, in ASCII order of the names. Many names, such as back, finger, win and
 * trash_close, also appear in id with other numbers. Code must therefore qualify each name with
 * this class to get these values. As compile-time constants, the values are copied into every
 * class that reads them.
 */
package com.talvozo.a5dbcsjbasic;

/**
 * Final, so no class can extend it; it holds only static fields and no instance state.
 */
public final class mipmap {
    public static final int account = 0x7f0c0000;
    public static final int account_info_button = 0x7f0c0001;
    public static final int account_input = 0x7f0c0002;
    public static final int back = 0x7f0c0003;
    public static final int back_button = 0x7f0c0004;
    public static final int bgm_button = 0x7f0c0005;
    public static final int button_background = 0x7f0c0006;
    /**
     * The cat_girl_dialog names (0x07, 0x08) come before catgirl_introduce (0x09) because the
     * underscore sorts below g, so the two prefixes form separate runs.
     */
    public static final int cat_girl_dialog_normal = 0x7f0c0007;
    public static final int cat_girl_dialog_smile = 0x7f0c0008;
    public static final int catgirl_introduce = 0x7f0c0009;
    public static final int catgirl_introduce_detail = 0x7f0c000a;
    public static final int chapter_record_star = 0x7f0c000b;
    public static final int character_introduce_button = 0x7f0c000c;
    /**
     * Names ending _cmd and _item pair up, with the _cmd form first because c sorts before i.
     * collect_cmd and collect_item take 0x0e and 0x0f. Else, forward, loop_n, loop_when, talk,
     * turn_left, turn_right and watering follow the same adjacent layout.
     */
    public static final int cmd_blocks_cover = 0x7f0c000d;
    public static final int collect_cmd = 0x7f0c000e;
    public static final int collect_item = 0x7f0c000f;
    public static final int else_cmd = 0x7f0c0010;
    public static final int else_item = 0x7f0c0011;
    /**
     * esther_2 (0x13) sorts before esther_characters (0x14) because digits come before lowercase
     * letters. esther_characters2 then follows its shorter form at 0x15.
     */
    public static final int esther_1 = 0x7f0c0012;
    public static final int esther_2 = 0x7f0c0013;
    public static final int esther_characters = 0x7f0c0014;
    public static final int esther_characters2 = 0x7f0c0015;
    public static final int esther_introduce = 0x7f0c0016;
    public static final int esther_introduce_detail = 0x7f0c0017;
    public static final int finger = 0x7f0c0018;
    public static final int forward_cmd = 0x7f0c0019;
    public static final int forward_item = 0x7f0c001a;
    public static final int game_introduce_button = 0x7f0c001b;
    public static final int help = 0x7f0c001c;
    public static final int highlight_arrow = 0x7f0c001d;
    public static final int ic_launcher = 0x7f0c001e;
    /**
     * if_cmd is 0x1f, but if_item is 0x22, three values later. The longer if_cmd_tail and
     * if_cmd_vertical sort between them, unlike the adjacent pairs elsewhere.
     */
    public static final int if_cmd = 0x7f0c001f;
    public static final int if_cmd_tail = 0x7f0c0020;
    public static final int if_cmd_vertical = 0x7f0c0021;
    public static final int if_item = 0x7f0c0022;
    public static final int input_background = 0x7f0c0023;
    public static final int item_count_frame = 0x7f0c0024;
    public static final int items = 0x7f0c0025;
    /**
     * Chapter n's background is 0x7f0c0025 + n and its map is 0x7f0c0029 + n. For chapter 3, the
     * background is 0x7f0c0028 and the map is 0x7f0c002c. The four plate names that follow sort by
     * the spelled word, giving four 0x2e, one 0x2f, three 0x30, two 0x31, not numeric order.
     */
    public static final int junior_background_chapter1 = 0x7f0c0026;
    public static final int junior_background_chapter2 = 0x7f0c0027;
    public static final int junior_background_chapter3 = 0x7f0c0028;
    public static final int junior_background_chapter4 = 0x7f0c0029;
    public static final int junior_chapter1_map = 0x7f0c002a;
    public static final int junior_chapter2_map = 0x7f0c002b;
    public static final int junior_chapter3_map = 0x7f0c002c;
    public static final int junior_chapter4_map = 0x7f0c002d;
    public static final int junior_chapter_four_plate = 0x7f0c002e;
    public static final int junior_chapter_one_plate = 0x7f0c002f;
    public static final int junior_chapter_three_plate = 0x7f0c0030;
    public static final int junior_chapter_two_plate = 0x7f0c0031;
    public static final int junior_chapters_page = 0x7f0c0032;
    public static final int junior_plate = 0x7f0c0033;
    public static final int login_background = 0x7f0c0034;
    public static final int logout_button = 0x7f0c0035;
    public static final int loop_cmd_tail = 0x7f0c0036;
    public static final int loop_cmd_vertical = 0x7f0c0037;
    public static final int loop_n_cmd = 0x7f0c0038;
    public static final int loop_n_item = 0x7f0c0039;
    public static final int loop_when_cmd = 0x7f0c003a;
    public static final int loop_when_item = 0x7f0c003b;
    public static final int lose = 0x7f0c003c;
    public static final int main_page = 0x7f0c003d;
    public static final int main_page_back = 0x7f0c003e;
    public static final int main_page_settings = 0x7f0c003f;
    public static final int menu = 0x7f0c0040;
    public static final int middle_plate = 0x7f0c0041;
    public static final int mountain_rat_dialog_normal = 0x7f0c0042;
    public static final int mountain_rat_dialog_proud = 0x7f0c0043;
    public static final int mountainrat_introduce = 0x7f0c0044;
    public static final int mountainrat_introduce_detail = 0x7f0c0045;
    public static final int npc_characters1 = 0x7f0c0046;
    public static final int password_input = 0x7f0c0047;
    public static final int pickerview_board = 0x7f0c0048;
    public static final int produce = 0x7f0c0049;
    public static final int produce_button = 0x7f0c004a;
    public static final int senior_plate = 0x7f0c004b;
    public static final int setting_content_background = 0x7f0c004c;
    /**
     * Stage n green is 0x7f0c004b + 2n and its sign is one higher. Stage 4 gives 0x7f0c0053 and
     * 0x7f0c0054. stage_board follows stage9_sign at 0x5f because digits sort below the
     * underscore.
     */
    public static final int stage1_green = 0x7f0c004d;
    public static final int stage1_sign = 0x7f0c004e;
    public static final int stage2_green = 0x7f0c004f;
    public static final int stage2_sign = 0x7f0c0050;
    public static final int stage3_green = 0x7f0c0051;
    public static final int stage3_sign = 0x7f0c0052;
    public static final int stage4_green = 0x7f0c0053;
    public static final int stage4_sign = 0x7f0c0054;
    public static final int stage5_green = 0x7f0c0055;
    public static final int stage5_sign = 0x7f0c0056;
    public static final int stage6_green = 0x7f0c0057;
    public static final int stage6_sign = 0x7f0c0058;
    public static final int stage7_green = 0x7f0c0059;
    public static final int stage7_sign = 0x7f0c005a;
    public static final int stage8_green = 0x7f0c005b;
    public static final int stage8_sign = 0x7f0c005c;
    public static final int stage9_green = 0x7f0c005d;
    public static final int stage9_sign = 0x7f0c005e;
    public static final int stage_board = 0x7f0c005f;
    public static final int stage_clear = 0x7f0c0060;
    public static final int start_button = 0x7f0c0061;
    public static final int stop_button = 0x7f0c0062;
    public static final int talk_cmd = 0x7f0c0063;
    public static final int talk_item = 0x7f0c0064;
    public static final int trash_bubble = 0x7f0c0065;
    public static final int trash_close = 0x7f0c0066;
    public static final int trash_open = 0x7f0c0067;
    public static final int try_again = 0x7f0c0068;
    public static final int turn_left_cmd = 0x7f0c0069;
    public static final int turn_left_item = 0x7f0c006a;
    public static final int turn_right_cmd = 0x7f0c006b;
    public static final int turn_right_item = 0x7f0c006c;
    public static final int verification_code = 0x7f0c006d;
    public static final int watering_cmd = 0x7f0c006e;
    public static final int watering_item = 0x7f0c006f;
    public static final int welcome = 0x7f0c0070;
    public static final int white_frame = 0x7f0c0071;
    public static final int win = 0x7f0c0072;
    /**
     * The last and largest value in this class, 0x7f0c0073; the same name in id is 0x7f090129.
     */
    public static final int write_comment_button = 0x7f0c0073;
}

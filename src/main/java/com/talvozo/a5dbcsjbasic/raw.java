/*
 * Declares 63 named int constants whose upper half is 0x7f0d. The low halves run from 0x0000 to
 * 0x003e with no gaps, in ASCII order of the names. The level1 names group by chapter, and each
 * chapter's names sort so bgm comes first, then introduce, then stages. lose and win also appear
 * in mipmap and id with other numbers, so each caller must read them from the intended class.
 */
package com.talvozo.a5dbcsjbasic;

/**
 * Final, so no class can extend it; it holds only static fields and no instance state.
 */
public final class raw {
    public static final int block_trash = 0x7f0d0000;
    public static final int confuse = 0x7f0d0001;
    public static final int drag_out_block = 0x7f0d0002;
    /**
     * Within a chapter, each stage's _cat and _rat names follow it directly, cats before rats. For
     * example, level1_chapter1_stage4 at 0x0b is followed by cat1 to cat3 at 0x0c to 0x0e and rat1
     * to rat3 at 0x0f to 0x11. stage5 then takes 0x12.
     */
    public static final int level1_chapter1_bgm = 0x7f0d0003;
    public static final int level1_chapter1_introduce1 = 0x7f0d0004;
    public static final int level1_chapter1_introduce2 = 0x7f0d0005;
    public static final int level1_chapter1_stage1 = 0x7f0d0006;
    public static final int level1_chapter1_stage2 = 0x7f0d0007;
    public static final int level1_chapter1_stage2_cat1 = 0x7f0d0008;
    public static final int level1_chapter1_stage2_cat2 = 0x7f0d0009;
    public static final int level1_chapter1_stage3 = 0x7f0d000a;
    public static final int level1_chapter1_stage4 = 0x7f0d000b;
    public static final int level1_chapter1_stage4_cat1 = 0x7f0d000c;
    public static final int level1_chapter1_stage4_cat2 = 0x7f0d000d;
    public static final int level1_chapter1_stage4_cat3 = 0x7f0d000e;
    public static final int level1_chapter1_stage4_rat1 = 0x7f0d000f;
    public static final int level1_chapter1_stage4_rat2 = 0x7f0d0010;
    public static final int level1_chapter1_stage4_rat3 = 0x7f0d0011;
    public static final int level1_chapter1_stage5 = 0x7f0d0012;
    public static final int level1_chapter1_stage5_rat1 = 0x7f0d0013;
    public static final int level1_chapter1_stage5_rat2 = 0x7f0d0014;
    /**
     * Chapter 2 begins at 0x15 with its bgm. Its introduce names follow at 0x16 and 0x17 before
     * stage1 at 0x18.
     */
    public static final int level1_chapter2_bgm = 0x7f0d0015;
    public static final int level1_chapter2_introduce1 = 0x7f0d0016;
    public static final int level1_chapter2_introduce2 = 0x7f0d0017;
    public static final int level1_chapter2_stage1 = 0x7f0d0018;
    public static final int level1_chapter2_stage2 = 0x7f0d0019;
    public static final int level1_chapter2_stage3 = 0x7f0d001a;
    public static final int level1_chapter2_stage3_rat1 = 0x7f0d001b;
    public static final int level1_chapter2_stage3_rat2 = 0x7f0d001c;
    public static final int level1_chapter2_stage4 = 0x7f0d001d;
    public static final int level1_chapter2_stage5 = 0x7f0d001e;
    public static final int level1_chapter2_stage6 = 0x7f0d001f;
    public static final int level1_chapter2_stage6_cat1 = 0x7f0d0020;
    public static final int level1_chapter2_stage6_cat2 = 0x7f0d0021;
    public static final int level1_chapter2_stage6_rat1 = 0x7f0d0022;
    public static final int level1_chapter2_stage6_rat2 = 0x7f0d0023;
    public static final int level1_chapter3_bgm = 0x7f0d0024;
    public static final int level1_chapter3_introduce1 = 0x7f0d0025;
    public static final int level1_chapter3_introduce2 = 0x7f0d0026;
    public static final int level1_chapter3_stage1 = 0x7f0d0027;
    public static final int level1_chapter3_stage2 = 0x7f0d0028;
    public static final int level1_chapter3_stage3 = 0x7f0d0029;
    public static final int level1_chapter3_stage4 = 0x7f0d002a;
    public static final int level1_chapter3_stage5 = 0x7f0d002b;
    public static final int level1_chapter3_stage6 = 0x7f0d002c;
    public static final int level1_chapter3_stage6_rat1 = 0x7f0d002d;
    public static final int level1_chapter3_stage6_rat2 = 0x7f0d002e;
    /**
     * The chapter 4 names run bgm then stage1 to stage5, taking 0x2f to 0x34.
     */
    public static final int level1_chapter4_bgm = 0x7f0d002f;
    public static final int level1_chapter4_stage1 = 0x7f0d0030;
    public static final int level1_chapter4_stage2 = 0x7f0d0031;
    public static final int level1_chapter4_stage3 = 0x7f0d0032;
    public static final int level1_chapter4_stage4 = 0x7f0d0033;
    public static final int level1_chapter4_stage5 = 0x7f0d0034;
    /**
     * The two level2 names hold only bgm entries, at 0x35 and 0x36.
     */
    public static final int level2_chapter1_bgm = 0x7f0d0035;
    public static final int level2_chapter2_bgm = 0x7f0d0036;
    /**
     * lose here is 0x7f0d0037 and in mipmap 0x7f0c003c, so the two share a name but not a value.
     */
    public static final int lose = 0x7f0d0037;
    public static final int map_bgm = 0x7f0d0038;
    public static final int pick = 0x7f0d0039;
    public static final int put_down_block = 0x7f0d003a;
    public static final int turn = 0x7f0d003b;
    public static final int walk = 0x7f0d003c;
    public static final int water = 0x7f0d003d;
    public static final int win = 0x7f0d003e;
}

/*
 * Declares 39 named int constants for chapter, guide and level1 entries. Every value has the upper
 * half 0x7f03, and the low half counts up from 0x0000 to 0x0026 with no gaps, following the ASCII
 * order of the names. Each field is a static final int with a constant initializer, so Java copies
 * its value into any class that reads it at compile time. A changed value only reaches those
 * readers once they are recompiled.
 */
package com.talvozo.a5dbcsjbasic;

/**
 * Final, so no class can extend it; it holds only static fields and no instance state.
 */
public final class array {
    /**
     * Chapters 1 to 4 each take a run of four values in the same field order, so chapter n starts
     * at 0x7f030000 + 4*(n-1). For example, chapter3_basic_depth is 0x7f030000 + 8 = 0x7f030008,
     * and chapter3_tile_position is three higher at 0x7f03000b.
     */
    public static final int chapter1_basic_depth =  0x7f030000;
    public static final int chapter1_direction_indices =  0x7f030001;
    public static final int chapter1_stage =  0x7f030002;
    public static final int chapter1_tile_position =  0x7f030003;
    public static final int chapter2_basic_depth =  0x7f030004;
    public static final int chapter2_direction_indices =  0x7f030005;
    public static final int chapter2_stage =  0x7f030006;
    public static final int chapter2_tile_position =  0x7f030007;
    public static final int chapter3_basic_depth =  0x7f030008;
    public static final int chapter3_direction_indices =  0x7f030009;
    public static final int chapter3_stage =  0x7f03000a;
    public static final int chapter3_tile_position =  0x7f03000b;
    public static final int chapter4_basic_depth =  0x7f03000c;
    public static final int chapter4_direction_indices =  0x7f03000d;
    public static final int chapter4_stage =  0x7f03000e;
    public static final int chapter4_tile_position =  0x7f03000f;
    /**
     * Guides come in action/text pairs: guide n's action is 0x7f030010 + 2*(n-1) and its text is
     * one higher. For guide 3 that gives 0x7f030014 and 0x7f030015.
     */
    public static final int guide1_action =  0x7f030010;
    public static final int guide1_text =  0x7f030011;
    public static final int guide2_action =  0x7f030012;
    public static final int guide2_text =  0x7f030013;
    public static final int guide3_action =  0x7f030014;
    public static final int guide3_text =  0x7f030015;
    public static final int guide4_action =  0x7f030016;
    public static final int guide4_text =  0x7f030017;
    /**
     * The level1 names continue the count at 0x18 in blocks ordered hint, init_direction,
     * init_location, introduce_text. That order holds because "ini" sorts before "int".
     */
    public static final int level1_chapter1_hint =  0x7f030018;
    public static final int level1_chapter1_init_direction =  0x7f030019;
    public static final int level1_chapter1_init_location =  0x7f03001a;
    public static final int level1_chapter1_introduce_text =  0x7f03001b;
    public static final int level1_chapter2_hint =  0x7f03001c;
    public static final int level1_chapter2_init_direction =  0x7f03001d;
    public static final int level1_chapter2_init_location =  0x7f03001e;
    public static final int level1_chapter2_introduce_text =  0x7f03001f;
    public static final int level1_chapter3_hint =  0x7f030020;
    public static final int level1_chapter3_init_direction =  0x7f030021;
    public static final int level1_chapter3_init_location =  0x7f030022;
    public static final int level1_chapter3_introduce_text =  0x7f030023;
    public static final int level1_chapter4_hint =  0x7f030024;
    public static final int level1_chapter4_init_direction =  0x7f030025;
    public static final int level1_chapter4_init_location =  0x7f030026;
}

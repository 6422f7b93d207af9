/*
 * Maps color resource names to int IDs under type byte 0x06, with 27 consecutive entries from 0 to
 * 0x1a; the names here are not in alphabetical order, so an ID's position tells nothing about its
 * name.
 */
package com.sydatro.hwj_2;

public final class R$color {
    /** 透明
     */
    public static final int transparent=0x7f060000;
    public static final int black=0x7f060001;
    public static final int green=0x7f060002;
    public static final int white=0x7f060003;
    public static final int yellow=0x7f060004;
    public static final int red=0x7f060005;
    public static final int blue=0x7f060006;
    public static final int gray=0x7f060007;
    public static final int orange=0x7f060008;
    public static final int light_pink=0x7f060009;
    public static final int deep_pink=0x7f06000a;
    public static final int text_pink_off=0x7f06000b;
    public static final int text_pink_on=0x7f06000c;
    public static final int listview_gray=0x7f06000d;
    public static final int bg_service_off=0x7f06000e;
    public static final int bg_service_on=0x7f06000f;
    /**
     * Each field is a static final int with a literal value, so javac copies the number into every
     * class that reads it; a changed ID here reaches callers only once they are recompiled.
     */
    public static final int black30=0x7f060010;
    public static final int tran=0x7f060011;
    public static final int title=0x7f060012;
    public static final int result_view=0x7f060013;
    public static final int viewfinder_mask=0x7f060014;
    public static final int possible_result_points=0x7f060015;
    public static final int main_bg=0x7f060016;
    public static final int title_bg=0x7f060017;
    public static final int red_bg=0x7f060018;
    public static final int font_color=0x7f060019;
    public static final int agree_bg=0x7f06001a;
}

/*
 * Holds the int IDs of the app's animation resources, each packed as 0x7f for the app package,
 * type byte 0x04 and a 16-bit entry index, so push_up_out at 0x7f04000a is anim entry 10 of 11.
 */
package com.sydatro.hwj_2;

public final class R$anim {
    /** 透明度切换
     */
    public static final int alpha=0x7f040000;
    public static final int loading_animation=0x7f040001;
    /**  loading动画
     */
    public static final int loading_animation2=0x7f040002;
    public static final int push_bottom_in=0x7f040003;
    public static final int push_bottom_out=0x7f040004;
    public static final int push_left_in=0x7f040005;
    public static final int push_left_out=0x7f040006;
    public static final int push_right_in=0x7f040007;
    public static final int push_right_out=0x7f040008;
    public static final int push_up_in=0x7f040009;
    public static final int push_up_out=0x7f04000a;
}

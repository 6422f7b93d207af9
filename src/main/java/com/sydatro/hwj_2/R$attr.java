/*
 * Lists the app's custom attribute IDs under type byte 0x01 as eight entries indexed 0 to 7, so
 * mode at 0x7f010007 is the last one.
 */
package com.sydatro.hwj_2;

public final class R$attr {
    public static final int right_width=0x7f010000;
    public static final int border_thickness=0x7f010001;
    public static final int border_inside_color=0x7f010002;
    public static final int border_outside_color=0x7f010003;
    public static final int adapterViewBackground=0x7f010004;
    public static final int headerBackground=0x7f010005;
    public static final int headerTextColor=0x7f010006;
    public static final int mode=0x7f010007;
}

/*
 * Groups custom attribute IDs into one int array per styleable name, and each int constant gives
 * an attribute's position in its array.
 */
package com.sydatro.hwj_2;

public final class R$styleable
{
	public static final int[] PullToRefresh= { 2130771972, 2130771973, 2130771974, 2130771975 };
	public static final int PullToRefresh_adapterViewBackground = 0;
	public static final int PullToRefresh_headerBackground = 1;
	public static final int PullToRefresh_headerTextColor = 2;
    /**
     * For example, PullToRefresh_mode = 3 selects PullToRefresh[3], which is 2130771975.
     */
    public static final int PullToRefresh_mode = 3;

    public static final int[] roundedimageview= { 2130771969, 2130771970, 2130771971 };
    public static final int roundedimageview_border_thickness = 0;
    public static final int roundedimageview_border_inside_color = 1;
    public static final int roundedimageview_border_outside_color = 2;
    /**
     * Together the three arrays hold 2130771968 through 2130771975, and each value appears once.
     */
    public static final int[] swipelistviewstyle= { 2130771968 };
    public static final int swipelistviewstyle_right_width = 0;
}

/*
 * Assigns the int IDs 2131361792 to 2131361797 to six style names; MyRatingBar holds the lowest
 * value even though it is listed third.
 */
package com.sydatro.hwj_2;

public final class R$style
{
	public static final int AppBaseTheme=2131361793;
	public static final int AppTheme=2131361794;
    public static final int MyRatingBar=2131361792;
    public static final int loading_dialog=2131361795;
    public static final int PopupAnimation=2131361796;
    public static final int PopupAnimation2=2131361797;
}

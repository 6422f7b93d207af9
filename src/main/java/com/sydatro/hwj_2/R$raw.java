/*
 * Gives IDs to two raw resources: beep is 2131034112 and realm_properties is one higher.
 */
package com.sydatro.hwj_2;

public final class R$raw
{
	public static final int beep=2131034112;
	public static final int realm_properties=2131034113;
}

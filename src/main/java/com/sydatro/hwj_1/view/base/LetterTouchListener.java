/*
 * Callback through which CommunityChoseSideBar reports the row index under the finger.
 */
package com.sydatro.hwj_1.view.base;

public interface LetterTouchListener 
{
	public void onLetterSelected(int index);
}

/*
 * Clears MainActivity's backPressedOnce flag on any message it receives, whatever its what value,
 * so sending this handler a delayed message resets the flag later.
 */
package com.sydatro.hwj_1.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class MainFlagHandler extends Handler {
	
	final MainActivity activity;
	
	MainFlagHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.backPressedOnce = false;
	}
}

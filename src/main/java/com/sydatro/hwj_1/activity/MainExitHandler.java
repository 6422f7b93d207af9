/*
 * Handler bound to MainActivity that finishes it when a message with what 21 arrives and ignores
 * every other message.
 */
package com.sydatro.hwj_1.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

@SuppressLint("HandlerLeak")
class MainExitHandler extends Handler {
	final MainActivity activity;
	
	MainExitHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		// 0x15: exit request
		if(msg.what == 21) {
			Log.d("message", "=================> 0X15");
			activity.finish();
		}
	}
}

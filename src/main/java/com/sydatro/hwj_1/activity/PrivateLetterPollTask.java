/*
 * Timer task that asks the letter service for private letters by time, passing the current
 * receiver and the activity's lastMsgTime; it runs on the timer's thread.
 */
package com.sydatro.hwj_1.activity;

import java.util.TimerTask;

class PrivateLetterPollTask extends TimerTask {
	final ChatActivity activity;
	
	PrivateLetterPollTask(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.letterService.queryLettersByTime(activity, "queryPrivateLettersByTime", 
  			    activity.exchangeBase, activity.receiverId, activity.lastMsgTime);
	}
}

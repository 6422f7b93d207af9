/*
 * Broadcast receiver bound to one BaseActivity that finishes it when an intent carries any of four
 * actions and ignores other actions. It only hears actions in the filter it is registered with,
 * and BaseActivity adds "activity_finish" to that filter.
 */
package com.sydatro.hwj_1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishReceiver extends BroadcastReceiver {
final BaseActivity activity;
	
	public FinishReceiver(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("activity_finish")){
			this.activity.finish();
		}else if(intent.getAction().equals("details_finish")){
			this.activity.finish();
		}else if(intent.getAction().equals("datahe_finish")){
			this.activity.finish();
		}else if(intent.getAction().equals("apply_detail_finish")){
			this.activity.finish();
		}
	}
}

/*
 * Stand-in for the Baidu Frontia push receiver base, which can't be had here. onReceive decodes
 * the broadcasts that the stand-in PushManager sends (see the extras there) and calls the
 * matching callback: ACTION_MESSAGE gives onMessage; ACTION_RECEIVE gives the callback named by
 * the "method" extra.
 */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	private static final String TAG = "FrontiaPushReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (PushManager.ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra(PushManager.EXTRA_MESSAGE),
					intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT));
			return;
		}
		if (!PushManager.ACTION_RECEIVE.equals(action)) {
			Log.w(TAG, "ignored action " + action);
			return;
		}
		String method = intent.getStringExtra(PushManager.EXTRA_METHOD);
		int errorCode = intent.getIntExtra(PushManager.EXTRA_ERROR_CODE, 0);
		String requestId = intent.getStringExtra(PushManager.EXTRA_REQUEST_ID);
		if ("onBind".equals(method)) {
			onBind(context, errorCode, intent.getStringExtra(PushManager.EXTRA_APP_ID),
					intent.getStringExtra(PushManager.EXTRA_USER_ID),
					intent.getStringExtra(PushManager.EXTRA_CHANNEL_ID), requestId);
		} else if ("onUnbind".equals(method)) {
			onUnbind(context, errorCode, requestId);
		} else if ("onSetTags".equals(method)) {
			onSetTags(context, errorCode, list(intent, "success_tags"), list(intent, "fail_tags"), requestId);
		} else if ("onDelTags".equals(method)) {
			onDelTags(context, errorCode, list(intent, "success_tags"), list(intent, "fail_tags"), requestId);
		} else if ("onListTags".equals(method)) {
			onListTags(context, errorCode, list(intent, "tags"), requestId);
		} else if ("onNotificationClicked".equals(method)) {
			onNotificationClicked(context, intent.getStringExtra("title"),
					intent.getStringExtra("description"),
					intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT));
		} else if ("onNotificationArrived".equals(method)) {
			onNotificationArrived(context, intent.getStringExtra("title"),
					intent.getStringExtra("description"),
					intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT));
		} else {
			Log.w(TAG, "ignored method " + method);
		}
	}

	private static List<String> list(Intent intent, String key) {
		ArrayList<String> values = intent.getStringArrayListExtra(key);
		return values != null ? values : new ArrayList<String>();
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description,
			String customContentString);
}

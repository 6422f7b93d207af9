/*
 * Receives callbacks from the Frontia push SDK: binding results, pass-through messages,
 * notification clicks and tag operations. onBind stores the push user and channel ids in the
 * application preferences and, on success, marks the device as bound through PushBindHelper;
 * onUnbind clears that mark. onMessage parses a JSON payload and keeps it only when its member_no
 * matches the logged-in member's and the other routing fields are present. It then hands the
 * payload to showNotification, which posts a status-bar notification that opens MainActivity. The
 * tag callbacks only log their results.
 */
package com.sydatro.hwj_1.pushreceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.activity.MainActivity;
import com.windwolf.common.utils.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();
	/**
	 * Reassigned from the context on every showNotification call; no other method reads it.
	 */
	private NotificationManager notificationManager;

	/**
	 * 绑定请求的结果回调。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.e("推送===============>", responseString);
		Log.e(TAG, responseString);
		Log.d("message", "responseString======================>"+responseString);
		// Stored before errorCode is checked, so the ids are written on failed binds too; commit
		// writes synchronously.
		HuiWanJiaApplication.preferences.edit().putString("push_userId", userId).putString("push_channelId", channelId).commit();
		
		// 绑定成功，设置已绑定flag
		if (errorCode == 0) {
			// Only errorCode 0 sets the flag; a failed bind leaves the previous flag in place, so
			// PushBindHelper.isBound keeps its old answer.
			PushBindHelper.saveBindFlag(context, true);
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onMessage(Context context, String message,String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.e("test", "=========messageString===透传消息======="+message);
		System.out.println("=========messageString===透传消息======="+message);
		Log.e(TAG, messageString);
		// Empty or null payloads are dropped without parsing.
		if (!TextUtils.isEmpty(message)) {
			JSONObject object;
			try {
				// A payload that is not a JSON object throws JSONException here and is only logged
				// by the catch below. Because optString is given an empty default, absent keys
				// read as empty strings instead of failing.
				object = new JSONObject(message.toString());
				// c_id  member_no  msg   msg_type  system_name_id
				String C_id = object.optString("c_id", "");
				String member_no = object.optString("member_no", "");
				String msg = object.optString("msg", "");
				String msgType = object.optString("msg_type", "");
				String system_name_id = object.optString("system_name_id", "");
				String mom_no = HuiWanJiaApplication.getStringPref("member_no");
				
				// Messages addressed to another member are ignored: the payload's member_no must
				// equal the one stored in preferences, and a missing member_no reads as an empty
				// string.
				if(member_no.equals(mom_no)){
					// All three routing fields must pass StringUtil.isNull before a notification
					// is built, since showNotification uses them for the launch extras.
					if (!StringUtil.isNull(C_id) && !StringUtil.isNull(system_name_id)&& !StringUtil.isNull(msgType)) {
						Resources res = context.getResources(); 
						// 通知栏消息
						showNotification(context, msg, res.getString(2131296257), msg, 2130837612,C_id,system_name_id,msgType);
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onNotificationClicked(Context context, String title,String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""+ description + "\" customContent="+ customContentString;
		Log.d(TAG, notifyString);
		// 自定义内容中的mykey
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson;
			try {
				// Only parses the custom content; malformed JSON is logged and the click has no
				// further effect.
				customJson = new JSONObject(customContentString);
				 if (customJson.isNull("mykey")) {
		                String myvalue = customJson.getString("mykey");
		             }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 接收通知到达的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		// Tag results are only logged; nothing is stored or retried.
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		// Like onSetTags, this only logs the outcome.
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            tag列表
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);

	}

	/**
	 * 解绑定的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码，0表示解绑定成功
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);
		// 解绑定成功，设置未绑定flag，
		if (errorCode == 0) {
			// Only a successful unbind clears the flag, which isBound then reports as false.
			PushBindHelper.saveBindFlag(context, false);
		}
	}
	//绑定百度后,当有新的消息推送时,显示在本地通知栏中
	private void showNotification(Context context, String showTitle,
			String title, String content, int id,String C_id,String system_name_id,String msgType) {
		// 获取NotificationManager实例
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建一个Notification
		Notification baseNotification = new Notification(id, showTitle,
				System.currentTimeMillis());
		// Assigning rather than OR-ing leaves DEFAULT_SOUND as the only default applied.
		baseNotification.defaults = Notification.DEFAULT_SOUND;
		Intent i = new Intent(context, MainActivity.class);
		String mom_id = HuiWanJiaApplication.getStringPref("com_id");
		// The receiver and msg_type extras are attached only when the message's c_id equals the
		// stored com_id; otherwise MainActivity starts with a bare intent.
		if(C_id.equals(mom_id)){
			i.putExtra("receiver", system_name_id);
			i.putExtra("msg_type", msgType);
		}
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for MainActivity and
		// replaces its extras with this call's, so an older notification still on screen would
		// launch with the newest extras.
		PendingIntent mainIntent = PendingIntent.getActivity(context, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		baseNotification.setLatestEventInfo(context, title, content, mainIntent);
		// Auto-cancel removes the notification when the user taps it.
		baseNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		// With the fixed id 1, each new message replaces the notification already shown instead of
		// stacking.
		notificationManager.notify(1, baseNotification);
	}
}

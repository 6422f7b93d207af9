/*
 * Stand-in for the Baidu Push SDK, which can't be had here. There is no push server: startWork
 * binds locally, deriving an app id, user id and channel id from the api key, the package name
 * and an id made once per install (kept in the app's default SharedPreferences under a key of its
 * own), and hands the result to the app's push receiver as the service would, by a broadcast to
 * each receiver of this package that listens for ACTION_RECEIVE. deliverMessage hands a
 * pass-through message to the receivers of ACTION_MESSAGE the same way. The extras below are what
 * FrontiaPushMessageReceiver.onReceive decodes.
 */
package com.baidu.android.pushservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class PushManager {

	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

	public static final String EXTRA_METHOD = "method";
	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_APP_ID = "appid";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String EXTRA_MESSAGE = "message_string";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

	public static final String METHOD_BIND = "onBind";

	/** Error code onBind gets when there is no api key to bind with. */
	public static final int ERROR_NO_API_KEY = 30602;

	private static final String TAG = "PushManager";
	private static final String PREF_INSTALL_ID = "com.baidu.android.pushservice.standin.install_id";
	private static final Random RANDOM = new Random();

	private PushManager() {
	}

	/**
	 * Binds and reports the result to the app's receiver through onBind. loginType says what
	 * apiKey is (0: an api key); the binding here is the same for every type.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = new Intent(ACTION_RECEIVE);
		intent.putExtra(EXTRA_METHOD, METHOD_BIND);
		intent.putExtra(EXTRA_REQUEST_ID, newRequestId());
		if (apiKey == null || apiKey.length() == 0) {
			intent.putExtra(EXTRA_ERROR_CODE, ERROR_NO_API_KEY);
			intent.putExtra(EXTRA_APP_ID, "");
			intent.putExtra(EXTRA_USER_ID, "");
			intent.putExtra(EXTRA_CHANNEL_ID, "");
		} else {
			String seed = apiKey + "/" + context.getPackageName() + "/" + installId(context);
			intent.putExtra(EXTRA_ERROR_CODE, 0);
			intent.putExtra(EXTRA_APP_ID, digits(apiKey + "/app", 7));
			intent.putExtra(EXTRA_USER_ID, digits(seed + "/user", 18));
			intent.putExtra(EXTRA_CHANNEL_ID, digits(seed + "/channel", 19));
		}
		sendToReceivers(context, intent);
	}

	/** Delivers a pass-through message to the app's receiver, which gets it through onMessage. */
	public static void deliverMessage(Context context, String message, String customContent) {
		Intent intent = new Intent(ACTION_MESSAGE);
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
		sendToReceivers(context, intent);
	}

	private static void sendToReceivers(Context context, Intent intent) {
		String pkg = context.getPackageName();
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(
				new Intent(intent.getAction()).setPackage(pkg), 0);
		if (receivers == null || receivers.isEmpty()) {
			Log.w(TAG, "no receiver for " + intent.getAction() + " in " + pkg);
			return;
		}
		for (ResolveInfo info : receivers) {
			ActivityInfo receiver = info.activityInfo;
			if (receiver == null) {
				continue;
			}
			Intent explicit = new Intent(intent);
			explicit.setComponent(new ComponentName(receiver.packageName, receiver.name));
			context.sendBroadcast(explicit);
		}
	}

	private static synchronized String installId(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String id = prefs.getString(PREF_INSTALL_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString(PREF_INSTALL_ID, id).commit();
		}
		return id;
	}

	/** A decimal string of the given length, fixed for a given seed. */
	private static String digits(String seed, int length) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		BigInteger low = BigInteger.TEN.pow(length - 1);
		BigInteger span = BigInteger.TEN.pow(length).subtract(low);
		return new BigInteger(1, hash).mod(span).add(low).toString();
	}

	private static String newRequestId() {
		synchronized (RANDOM) {
			return String.valueOf(1000000000L + (long) (RANDOM.nextDouble() * 9000000000L));
		}
	}
}

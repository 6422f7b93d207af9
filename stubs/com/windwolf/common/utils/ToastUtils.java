// Stand-in for the app framework com.windwolf, which can't be had here.
// ToastUtils shows a short text toast, from any thread.
package com.windwolf.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

	/** Shows text as a short toast on the main thread; a null context shows nothing. */
	public static void showTextToast(final Context context, final String text) {
		if (context == null) {
			return;
		}
		Runnable show = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			new Handler(Looper.getMainLooper()).post(show);
		}
	}
}

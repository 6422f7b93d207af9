/*
 * Base activity for screens to extend. It shares a loading dialog, request type "3" on the
 * exchange base, a toast when the server connection fails, and logging of parsed responses. It
 * also owns a FinishReceiver that closes the activity when a matching broadcast arrives. The
 * receiver is built in onCreate, registered in onResume, and unregistered in onDestroy only when
 * finishReceiverRegistered shows it was registered.
 */
package com.sydatro.hwj_1;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sydatro.hwj_1.view.base.LoadingDialog;
import com.windwolf.WWBaseActivity;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

public class BaseActivity extends WWBaseActivity {

	private LoadingDialog loadingDialog;	
	public FinishReceiver finishReceiver;
	/**
	 * Only "activity_finish" is added in onCreate. The filter is public, so subclasses can add
	 * FinishReceiver's other actions before onResume registers it.
	 */
	public IntentFilter	filter = new IntentFilter();
	/**
	 * Guards onDestroy, since unregistering a receiver that was never registered throws
	 * IllegalArgumentException on Android.
	 */
	private boolean finishReceiverRegistered;
	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		// State "-1" marks a failed connection and shows a connection-failed toast; getState()
		// must return non-null here.
		if (bean.getState().equals("-1")) {
			ToastUtils.showTextToast(this, "连接服务器失败");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = LoadingDialog.create(this);
		this.setLoadingDialog(loadingDialog);
		this.exchangeBase.setRequestType("3");
		finishReceiver = new FinishReceiver(this);
		filter.addAction("activity_finish");
	}

	@Override
	protected void onDestroy() {
		// peekDecorView returns null if the window has no decor yet, and in that case keyboard
		// hiding is skipped.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		// Unregisters before super.onDestroy so the receiver cannot call finish on a destroyed
		// activity.
		if(finishReceiver!=null && finishReceiverRegistered){
			unregisterReceiver(finishReceiver);
			finishReceiverRegistered = false;
		}
		super.onDestroy();
	}
	
	// 解析后，打印接口返回值
	@Override
	public void onParseDataRun(ExchangeBean bean) {
		super.onParseDataRun(bean);
		if (bean != null && bean.callBackContent != null) {
			Log.e("接口返回值：", bean.callBackContent.toString());
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(finishReceiver,filter);
		finishReceiverRegistered = true;
	}
}

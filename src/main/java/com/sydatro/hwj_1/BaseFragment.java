/*
 * Base fragment mirroring BaseActivity. In onCreate it passes MainActivity's instance to
 * exceptionInit, builds a loading dialog on the host activity and sets request type "3". After a
 * UI run it toasts when the state is "-1", and it logs parsed response content.
 */
package com.sydatro.hwj_1;

import android.os.Bundle;
import android.util.Log;

import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.view.base.LoadingDialog;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.fg.FGBaseFragment;

/**
 * Fragment基类
 */
public class BaseFragment extends FGBaseFragment {

	LoadingDialog loadingDialog;

	// 返回错误提示
	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		if (bean.getState().equals("-1")) {
			ToastUtils.showTextToast(getActivity(), "连接服务器失败");
		}
	}

	/**
	 * 异常处理机制 加载对话框 请求类型
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exceptionInit(MainActivity.getInstance());
		// getActivity is non-null here because a fragment is attached before onCreate runs.
		loadingDialog = LoadingDialog.create(getActivity());
		this.setLoadingDialog(loadingDialog);
		this.exchangeBase.setRequestType("3");
	}

	// 解析后，打印接口返回值
	@Override
	public void onParseDataRun(ExchangeBean bean) {
		super.onParseDataRun(bean);
		if (bean != null && bean.callBackContent != null) {
			Log.e("接口返回值：", bean.callBackContent.toString());
		}

	}
}

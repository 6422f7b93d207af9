/*
 * Routes clicks on the evaluation screen: the back id finishes the activity, and the submit id
 * calls submitEvaluation only when the content input is not empty.
 */
package com.sydatro.hwj_1.activity.me;

import android.text.TextUtils;
import android.view.View;

import com.windwolf.common.utils.ToastUtils;

/**
 * 点击事件
 */
class EvaluateClickListener implements View.OnClickListener{
	EvaluateActivity activity;
	
	EvaluateClickListener(EvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131230740:
			//返回
			activity.finish();
			break;
		case 2131231022:
			// The text is not trimmed here, so input made only of spaces passes this check.
			if (TextUtils.isEmpty(activity.contentInput.getText().toString())) {
				ToastUtils.showTextToast(activity, "请输入评论内容！");
			}else {
				activity.submitEvaluation();
			}
			break;

		default:
			break;
		}
	}
	
}

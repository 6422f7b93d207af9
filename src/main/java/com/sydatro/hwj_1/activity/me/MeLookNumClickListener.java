/*
 * Handles clicks on the phone search screen: close, search for a valid mobile number, or clear the
 * input.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.Intent;
import android.view.View;

import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.RegexUtils;
import com.windwolf.common.utils.ToastUtils;

/**
 * 查看手机号-点击事件监听
 * 
 * 
 */
class MeLookNumClickListener implements View.OnClickListener {

	final MeLookNumActivity activity;
	/**
	 * Holds the last search intent; a new one replaces it on each valid search.
	 */
	Intent intent = null;

	MeLookNumClickListener(final MeLookNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		/**
		 * 返回
		 */
		case 2131230740:
		case 2131230828:
			activity.finish();
			break;

		/**
		 * 搜索
		 */
		case R.id.button_me_looking_input_search:
			RegexUtils utils = new RegexUtils();
			// checkMobile gates the search, so an invalid number only shows a toast and opens
			// nothing.
			if (utils.checkMobile(activity.numberInput.getText().toString())) {
				intent = new Intent(activity, MeLookResultActivity.class);
				// The invite action is one of the values MeLookResultClickListener checks on its
				// activity's action.
				intent.setAction("invite");
				intent.putExtra("num_phone", activity.numberInput.getText() + "");
				activity.startActivity(intent);
			} else {
				ToastUtils.showTextToast(activity.getApplicationContext(), "手机号码格式不对");
			}
			break;

		/**
		 * 清除号码
		 */
		case R.id.tv_top_title:
			activity.numberInput.setText("");
			activity.searchButton.setEnabled(false);
			break;

		default:
			break;
		}
	}
}

/*
 * Shows the app name with the installed version, then fills the body from a getAboutUs request
 * whose reply arrives in onAfterUIRun. A failed or unparsable reply leaves the body as laid out.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们：版本号和服务器上的介绍文字
 */
public class AboutUsAcitivity extends BaseActivity {

	private TextView contentText;

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		// With no reply body the current text is kept.
		if (bean == null || bean.callBackContent == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(bean.callBackContent);
			if (json.optBoolean("success", false)) {
				// A missing content key shows empty text. A missing data object throws and is only
				// logged.
				contentText.setText(json.getJSONObject("data").optString("content", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_layout);
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.top_titlebar);
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		TextView versionText = (TextView) findViewById(R.id.about_us_version);
		contentText = (TextView) findViewById(R.id.about_us_content);
		titleBar.setOnClickListener(new AboutUsClickListener(this));
		backLayout.setOnClickListener(new AboutUsClickListener(this));
		try {
			// Example: with version name 1.2 this shows the app name followed by " V1.2".
			versionText.setText(getString(R.string.app_name) + " V"
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		setDialogIsShow(false);
		ExchangeBean bean = new ExchangeBean();
		bean.setUrl("https://203.0.113.10:8888/sns/aboutAppController.do?getAboutUs&&");
		// An empty JSON object is posted as jsonStr, since this request sends no fields.
		bean.setPostContent("jsonStr={}");
		bean.setAction("getAboutUs");
		exchangeBase.start(this, bean);
	}
}

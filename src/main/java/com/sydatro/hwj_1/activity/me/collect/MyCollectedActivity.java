/*
 * Lists the categories the member has collected something in, fetched as "modules" from the
 * server, and shows an empty view when there are none. Tapping a category opens its screen with
 * request code 5; a result of 5 reloads the list, so categories emptied there disappear.
 */
package com.sydatro.hwj_1.activity.me.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.CollectTypeAdapter;
import com.sydatro.hwj_1.model.ExtendedProfile;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectedActivity extends BaseActivity {
	private TextView titleText;
	private TextView emptyView;
	private RelativeLayout backLayout;
	/**
	 * One ExtendedProfile per module with only its tag set; the item listener reads it by
	 * position.
	 */
	ArrayList modules;
	private CollectTypeAdapter moduleAdapter = null;
	private ListView listView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collected);

		titleText = (TextView) findViewById(R.id.texttitlebar_back_button);
		emptyView = (TextView) findViewById(R.id.text_my_collected_empty_view);
		listView = (ListView) findViewById(R.id.list_my_collected_list);
		backLayout = (RelativeLayout) findViewById(R.id.linearlayout_top_back);

		modules = new ArrayList();
		moduleAdapter = new CollectTypeAdapter(this, modules);
		listView.setAdapter(moduleAdapter);

		listView.setOnItemClickListener(new MyCollectedItemClickListener(this));

		// Both the title text and the back layout get their own listener instance, and both finish
		// the screen.
		titleText.setOnClickListener(new MyCollectedClickListener(this));
		backLayout.setOnClickListener(new MyCollectedClickListener(this));

		loadModules();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// CollectContextActivity sets 5 whenever it closes, so the modules are fetched again.
		if (resultCode == 5) {
			loadModules();
		}

	}

	/**
	 * The bean gets no action, so onAfterUIRun treats every reply as the module list.
	 */
	private void loadModules() {
		JSONObject obj = new JSONObject();
		try {
			String login_token = HuiWanJiaApplication
					.getStringPref("login_token");
			String mchid = HuiWanJiaApplication.getStringPref("member_no");
			obj.put("community_id",
					HuiWanJiaApplication.getStringPref("com_id"));
			obj.put("token", login_token);
			obj.put("member_no", mchid);
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean data = new ExchangeBean();

			data.setUrl("https://203.0.113.10:8888/sns/collectAppController.do?queryMemberCollectModule&&");
			data.setPostContent("jsonStr=" + obj.toString());
			exchangeBase.start(this, data);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		if (bean != null && bean.callBackContent != null) {
			try {
				JSONObject data = new JSONObject(bean.callBackContent
						.toString());
				boolean success = data.optBoolean("success", false);
				if (success) {

					// Cleared before refilling, so repeated reloads don't duplicate categories.
					modules.clear();
					JSONArray array = data.getJSONObject("data").getJSONArray(
							"modules");
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						ExtendedProfile prof = new ExtendedProfile();
						prof.setTag(obj.optString("action_module", ""));
						modules.add(prof);
					}
					// The empty view and the list swap visibility, so exactly one of them shows.
					if (modules.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
					moduleAdapter.notifyDataSetChanged();
				} else {
					ToastUtils.showTextToast(this,
							data.optString("msg", "失败!"));
				}
			} catch (JSONException e) {
				// A malformed reply or missing "data" or "modules" shows the failure toast.
				ToastUtils.showTextToast(this, "失败!");
				e.printStackTrace();
			}
		}
	}
}

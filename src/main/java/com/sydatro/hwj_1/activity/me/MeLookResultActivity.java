/*
 * Looks up a member by phone number and lets the user follow or invite the match. onCreate reads
 * the intent's action and num_phone extra, starts searchAccount and sets up the list adapter,
 * whose filter depends on the action. onAfterUIRun turns the search reply into one TagInfo row.
 * attentionMember and inviteMember both target otherMemberNo from that search, and their success
 * branches mark currentMember, so it must be set before those replies arrive.
 */
package com.sydatro.hwj_1.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter3.FocusInviteAdapter;
import com.sydatro.hwj_1.model.TagInfo;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MeLookResultActivity extends BaseActivity {
	private RelativeLayout titleBar; // 标题栏
	private RelativeLayout emptyView; // 空列表视图
	private ImageView backButton; // “后退”按钮
	private ListView resultList; // 查询结果显示列表
	private FocusInviteAdapter adapter;
	/**
	 * Intent action: "invite" sets the adapter filter to "focus", and any other value sets it to
	 * "invite".
	 */
	String action = "";
	/**
	 * Member number of the last search hit, sent by both the follow request and the invite
	 * request.
	 */
	String otherMemberNo;
	private List results;
	private TagInfo member;
	/**
	 * The row the user acted on; a successful follow reply sets its tag to "1", and a successful
	 * invite reply sets its owner to "1".
	 */
	TagInfo currentMember;

	private ImageSpecialLoader imageLoader;

	private View.OnClickListener clickListener = new MeLookResultClickListener(this);

	/**
	 * Sends attentionMember for otherMemberNo with the stored member number, community id and
	 * token. Any exception while building it is dropped, so no request and no toast follow.
	 */
	final void attentionMember() {
		try {
			JSONObject jobj0 = new JSONObject();
			String member_no = HuiWanJiaApplication
					.getStringPref("member_no");
			String community_id = HuiWanJiaApplication
					.getStringPref("com_id");
			String token = HuiWanJiaApplication
					.getStringPref("login_token");
			jobj0.put("member_no", member_no);
			jobj0.put("community_id", community_id);
			jobj0.put("token", token);
			jobj0.put("other_member_no", otherMemberNo);
			ExchangeBean bean = new ExchangeBean();
			bean.setAction("attentionMember");
			bean.setUrl("https://203.0.113.10:8888/sns/memberRefFriendAppController.do?attentionMember");
			bean.setPostContent("jsonStr=" + jobj0.toString());
			exchangeBase.start(this, bean);
		} catch (Exception e) {
		}
	}

	private void searchAccount(String mobile) {
		try {
			JSONObject message = new JSONObject();
			message.put("mobile", mobile);
			message.put("token", HuiWanJiaApplication
					.getStringPref("login_token"));
			message.put("member_no", HuiWanJiaApplication
					.getStringPref("member_no"));
			message.put("community_id", HuiWanJiaApplication
					.getStringPref("com_id"));
			ExchangeBean bean = new ExchangeBean();
			bean.setPostContent("jsonStr=" + message.toString());
			bean.setUrl("https://203.0.113.10:8888/sns/ComparMobilePhone.do?searchAccount&&");
			bean.setAction("searchAccount");
			exchangeBase.start(this, bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends inviteMember to bind otherMemberNo with the given relation state; the reply marks
	 * currentMember in onAfterUIRun.
	 */
	final void inviteMember(String state) {
		try {
			JSONObject message = new JSONObject();
			message.put("member_no", HuiWanJiaApplication
					.getStringPref("member_no"));
			message.put("community_id", HuiWanJiaApplication
					.getStringPref("com_id"));
			message.put("token", HuiWanJiaApplication
					.getStringPref("login_token"));
			message.put("bind_member_no", otherMemberNo);
			message.put("relation", state);
			ExchangeBean bean = new ExchangeBean();
			bean.setAction("inviteMember");
			bean.setUrl("https://203.0.113.10:8888/sns/ManageMemberAppController.do?inviteMember&&");
			bean.setPostContent("jsonStr=" + message.toString());
			exchangeBase.start(this, bean);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		if (bean != null && bean.callBackContent != null) {
			try {
				JSONObject jobj2 = new JSONObject(bean.callBackContent
						.toString());
				// One success flag, false when absent, decides the outcome for whichever action
				// the reply belongs to.
				boolean result = jobj2.optBoolean("success");
				if (bean.getAction().equals("searchAccount")) {
					// An unsuccessful search leaves the list and the empty view as they were, with
					// no toast.
					if (result) {
						// TagInfo fields are reused as a row record: title holds the name, kind
						// the mobile, tag the is_friend flag, code the head picture path, state
						// the member number and owner the server state.
						JSONObject jobj3 = jobj2.optJSONObject("data");
						member = new TagInfo();
						member.setTitle(jobj3.optString("member_name", ""));
						member.setKind(jobj3.optString("mobile", ""));
						member.setTag(jobj3.optString("is_friend", ""));
						member.setCode(jobj3.optString("head_pic", ""));
						member.setState(jobj3.optString("member_no", ""));
						member.setOwner(jobj3.optString("state", ""));
						otherMemberNo = jobj3.optString("member_no", "");
						results.add(member);
						if (results.size() > 0) {
							emptyView.setVisibility(View.GONE);
							resultList.setVisibility(View.VISIBLE);
						} else {
							emptyView.setVisibility(View.VISIBLE);
							resultList.setVisibility(View.GONE);
						}
						adapter.notifyDataSetChanged();
					}
				} else if (bean.getAction().equals("attentionMember")) {
					if (result) {
						currentMember.setTag("1");
						adapter.notifyDataSetChanged();
						ToastUtils.showTextToast(this, jobj2.optString(
								"msg", "关注成功"));
					} else {
						ToastUtils.showTextToast(this, jobj2.optString(
								"msg", "关注失败"));
					}
				} else if (bean.getAction().equals("inviteMember")) {
					if (result) {
						currentMember.setOwner("1");
						adapter.notifyDataSetChanged();
						ToastUtils.showTextToast(this, jobj2.optString(
								"msg", "邀请成功"));
					} else {
						ToastUtils.showTextToast(this, jobj2.optString(
								"msg", "邀请失败"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// A null bean or empty content shows this connection-failure toast for every action.
			ToastUtils.showTextToast(this, "获连接失败!");
		}
	}

	@Override
	public void onParseDataRun(ExchangeBean bean) {
		super.onParseDataRun(bean);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_looking_result);
		backButton = (ImageView) findViewById(R.id.image_back);
		resultList = (ListView) findViewById(R.id.lv_me_looking_result_list);
		titleBar = (RelativeLayout) findViewById(R.id.back_layout);
		emptyView = (RelativeLayout) findViewById(R.id.relative_layout_empty);

		backButton.setOnClickListener(clickListener);
		titleBar.setOnClickListener(clickListener);

		action = this.getIntent().getAction();
		
		imageLoader = new ImageSpecialLoader(MeLookResultActivity.this,
				HuiWanJiaApplication.getImageDir(4));

		searchAccount(this.getIntent().getStringExtra("num_phone"));

		// This same list is what the search reply appends to, so notifyDataSetChanged shows the
		// new row.
		results = new ArrayList();

		adapter = new FocusInviteAdapter(results, this, clickListener, imageLoader);
		if (action.equals("invite")) {
			adapter.setFilter("focus");
		} else {
			adapter.setFilter("invite");
		}
		resultList.setAdapter(adapter);
	}
}

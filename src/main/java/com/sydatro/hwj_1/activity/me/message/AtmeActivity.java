/*
 * Shows two entries, comments and praises, each with a badge view, and re-checks on every resume
 * whether new items exist for either. onResume sends a request tagged "existAiTeMember" through
 * MemberFriendService. onParseDataRun hands the response to requester.parseExistPosts.
 * onAfterUIRun then reads the parsed ConnectResult from the same bean and shows or hides each
 * badge. Taps on the back view and the three layouts all go to one AtmeClickListener that holds
 * this activity.
 */
package com.sydatro.hwj_1.activity.me.message;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.neighbour.MemberFriendService;
import com.sydatro.hwj_1.model.ConnectResult;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONException;

public class AtmeActivity extends BaseActivity {
	private TextView backView, commentTagView, praiseTagView;
	private RelativeLayout commentLayout, praiseLayout, closeLayout;
	private MemberFriendService requester;
	/**
	 * One listener instance serves all four clickable views, so it must tell them apart by the
	 * view it receives.
	 */
	private View.OnClickListener clickListener = new AtmeClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_message_atme);
		
		backView = (TextView) findViewById(R.id.imageView_back);
		commentTagView = (TextView) findViewById(R.id.comment_tag_img);
		praiseTagView = (TextView) findViewById(R.id.praise_tag_img);
		commentLayout = (RelativeLayout) findViewById(R.id.atme_comment);
		praiseLayout = (RelativeLayout) findViewById(R.id.atme_praise);
		closeLayout = (RelativeLayout) findViewById(R.id.top_more_layout);
		
		requester = new MemberFriendService();
		
		backView.setOnClickListener(clickListener);
		commentLayout.setOnClickListener(clickListener);
		praiseLayout.setOnClickListener(clickListener);
		closeLayout.setOnClickListener(clickListener);
	}
	
	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		
		// This action string must match the one passed in onResume and checked in onParseDataRun,
		// or the result is ignored.
		if(bean.getAction().equals("existAiTeMember")) {
			ConnectResult result = (ConnectResult)bean.getParseBeanClass();
			
			// A null parse result leaves both badges as they were and shows no message.
			if(result != null) {
				if(result.isSuccess()) {
					// The comment badge follows result.isTimeout() and the praise badge follows
					// result.isCached(); each badge is set on every successful reply, so a stale
					// badge is cleared.
					if(result.isTimeout()) {
						commentTagView.setVisibility(View.VISIBLE);
					} else {
						commentTagView.setVisibility(View.GONE);
					}
					
					if(result.isCached()) {
						praiseTagView.setVisibility(View.VISIBLE);
					} else {
						praiseTagView.setVisibility(View.GONE);
					}
				} else {
					ToastUtils.showTextToast(AtmeActivity.this, result.getMessage());
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Sent from onResume rather than onCreate, so the badges are re-checked each time the
		// activity comes back to the foreground, for example after leaving a detail screen.
		requester.requestFriendExists(AtmeActivity.this, "existAiTeMember", 
				exchangeBase, 
				HuiWanJiaApplication.getStringPref("com_id"),
				HuiWanJiaApplication.getStringPref("member_no"), 
				HuiWanJiaApplication.getStringPref("login_token"));
	}
	
	@Override
	public void onParseDataRun(ExchangeBean bean) {
		super.onParseDataRun(bean);
		
		// Parsing stores the ConnectResult that onAfterUIRun reads back with getParseBeanClass; a
		// JSONException is only printed, and nothing is shown to the user.
		if(bean.getAction().equals("existAiTeMember")) {
			try {
				requester.parseExistPosts(bean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}

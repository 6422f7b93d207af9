/*
 * Shows another member's profile, identified by the otherMemberId intent extra. onCreate binds the
 * views and sends a profile request tagged getUserInfo, but only when that extra is present.
 * onAfterUIRun parses the reply, fills the text views, masks the phone number and real name, and
 * loads the avatar through an ImageSpecialLoader. Without the extra nothing is requested and the
 * views keep their layout defaults.
 */
package com.sydatro.hwj_1.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TainformationActivity extends BaseActivity {

    private TextView backButton;
    private TextView nicknameView;
    private TextView phoneView;
    private TextView emailView;
    private TextView realNameView;
    private TextView genderView;
    private TextView ageView;
    private ImageView badgeIcon;
    private TextView communityView;
    private TextView cityView;
    private ImageView avatarView;

    private ImageSpecialLoader imageLoader;

    private RelativeLayout backLayout;

    /**
     * Member number of the profile being shown. It is set from the intent before requestUserInfo
     * reads it.
     */
    private String otherMemberNo;
    private View.OnClickListener clickListener = new MeTainfoClickListener(this);

    /**
     * Request User's Information
     *
     */
    private void requestUserInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put("community_id",HuiWanJiaApplication.getStringPref("com_id"));
            // Only the community id and the other member's number go into this body.
            json.put("other_member_no", otherMemberNo);
            exchangeBase.setContext(this);
            exchangeBase.setRequestType("3");
            ExchangeBean bean = new ExchangeBean();
            bean.setAction("getUserInfo");
            bean.setUrl("https://203.0.113.10:8888/sns/memberRefFriendAppController.do?queryOtherMemberInfo&&");
            bean.setPostContent("jsonStr=" + json.toString());
            exchangeBase.start(this, bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAfterUIRun(ExchangeBean msg) {
        super.onAfterUIRun(msg);
        if (msg != null && msg.callBackContent != null) {
            try {
                // Replies with any other action are ignored.
                if (msg.getAction().equals("getUserInfo")) {
                    JSONObject json = new JSONObject(
                            msg.callBackContent.toString());
                    boolean success = json.optBoolean("success", false);

                    if (success) {
                        JSONObject data = json.getJSONObject("data");
                        JSONArray member = data.getJSONArray("member");
                        // Each element of the member array writes to the same views, so with
                        // several elements the last one is what remains shown.
                        for (int i = 0; i < member.length(); i++) {
                            JSONObject one = member.getJSONObject(i);
                            String moblie = one.optString("mobile", "");
                            String realName = one.optString("real_name", "");
                            String memberName = one.optString("member_name", "");
                            String email = one.optString("email", "");
                            String sex = one.optString("sex",
                                    "");
                            String city = one.optString("city", "");
                            String age = one.optString("age", "");
                            String headPic = one.optString("head_pic", "");
                            String state = one.optString("approval_state",
                                    "");
                            one.optString("community_name", "");
                            // The community view is filled from the locally stored community name,
                            // not the reply's community_name, and only when approval_state is not
                            // "0". A state of "0" leaves the view as it was.
                            if (!state.equals("0"))
                                communityView.setText(HuiWanJiaApplication.getStringPref("com_name"));
                            nicknameView.setText(memberName);
                            if (!TextUtils.isEmpty(moblie)) {
                                // Keeps characters 0-2 and 7-10 and replaces the middle four, so
                                // 13812345678 shows as 138****5678.
                                phoneView.setText(moblie.substring(0, 3) + "****"
                                        + moblie.substring(7, 11));
                            }
                            if (!TextUtils.isEmpty(realName)) {
                                // Shows only the first character followed by two asterisks,
                                // whatever the name's length.
                                realNameView.setText(realName.substring(0, 1)
                                        + "**");
                            }
                            emailView.setText(email);
                            genderView.setText(sex);
                            ageView.setText(age);
                            cityView.setText(city);
                            // The avatar is loaded at 120x120, with head_pic appended to the
                            // server's base path.
                            imageLoader
                                    .loadImage(
                                            avatarView,
                                            120,
                                            120,
                                            "https://203.0.113.10:8888/sns/"
                                                    + headPic);
                        }

                    } else {
                        ToastUtils.showTextToast(this,
                                json.optString("msg", "获取个人信息失败!"));
                    }
                }

            } catch (JSONException e) {
                // A reply body that cannot be parsed, or lacks data or member, is reported as a
                // connection failure.
                ToastUtils.showTextToast(this, "连接失败!");
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_tainformation);
        backButton = (TextView) findViewById(R.id.back_view);
        badgeIcon = (ImageView) findViewById(R.id.badgeIcon);
        nicknameView = (TextView) findViewById(R.id.nicknameView);
        phoneView = (TextView) findViewById(R.id.phoneView);
        emailView = (TextView) findViewById(R.id.emailView);
        realNameView = (TextView) findViewById(R.id.realnameView);
        genderView = (TextView) findViewById(R.id.genderView);
        ageView = (TextView) findViewById(R.id.ageView);
        communityView = (TextView) findViewById(R.id.communityView);
        cityView = (TextView) findViewById(R.id.cityView);
        avatarView = (ImageView) findViewById(R.id.avatarView);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        imageLoader = new ImageSpecialLoader(this,
                HuiWanJiaApplication.getImageDir(2));
        backButton.setOnClickListener(clickListener);
        backLayout.setOnClickListener(clickListener);
        // Without this extra no request is made.
        if (getIntent().getStringExtra("otherMemberId") != null) {
            otherMemberNo = getIntent().getStringExtra("otherMemberId");
            requestUserInfo();
        }
    }
}

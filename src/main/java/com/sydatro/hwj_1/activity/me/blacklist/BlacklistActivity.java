/*
 * Shows the signed-in member's blacklist and lets each entry be removed. onCreate wires views and
 * listeners, then requests page 1 from the server. Both the query and the delete are posted
 * through exchangeBase and come back in onAfterUIRun, where the action string set at request time
 * decides how the reply is parsed. Parsed entries go into blacklistItems, which the click,
 * item-click and scroll listeners read directly, and pendingDeletePosition carries the tapped row
 * from the click listener to the delete reply.
 */
package com.sydatro.hwj_1.activity.me.blacklist;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter3.DetailListAdapter;
import com.sydatro.hwj_1.model.ProfileBean;
import com.sydatro.hwj_1.view.utils.SwipeListView;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlacklistActivity extends BaseActivity {

    private SwipeListView listView;
    private ImageView backButton;
    private RelativeLayout headerLayout;
    private TextView emptyView;

    /**
     * Scratch bean reassigned for each parsed row; the list keeps the references, so reusing the
     * field leaves earlier entries intact.
     */
    private ProfileBean memberItem;
    /**
     * Raw list of ProfileBean shared with the listeners; rows are only appended on load and
     * removed by index after a confirmed delete.
     */
    List blacklistItems;
    /**
     * Row index set by BlacklistClickListener before removeFromBlacklist; it must still point to
     * the same row when the reply arrives.
     */
    int pendingDeletePosition;
    /**
     * Created only once a load yields at least one row, so it is null until then; the item-click
     * listener and the delete reply use it without a check.
     */
    DetailListAdapter adapter;
    ImageSpecialLoader imageLoader;

    /**
     * Built in field initializers with this; the constructors only store the reference, so the
     * views are found in onCreate before any click can fire.
     */
    private View.OnClickListener clickListener = new BlacklistClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new BlacklistItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blacklist_activity_layout);
        listView = (SwipeListView) findViewById(R.id.refresh_listview);
        backButton = (ImageView) findViewById(R.id.fragment_title_back_image);
        headerLayout = (RelativeLayout) findViewById(R.id.fragment_title_layout);
        emptyView = (TextView) findViewById(R.id.blacklist_empty_text);
        backButton.setOnClickListener(clickListener);
        headerLayout.setOnClickListener(clickListener);

        blacklistItems = new ArrayList();
        imageLoader = new ImageSpecialLoader(this, HuiWanJiaApplication.getImageDir(4));
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(new BlacklistScrollListener(this));
        // Only page 1 is ever requested; the scroll listener manages image loading, not paging.
        loadBlacklist("1");
    }

    /**
     * The request body is the form field jsonStr holding the member, page, community and token
     * read from preferences; the reply is handled in onAfterUIRun under "querymemberblacklist".
     */
    private void loadBlacklist(String currentPage) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
            jsonObject.put("current_page", currentPage);
            jsonObject.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
            jsonObject.put("token", HuiWanJiaApplication.getStringPref("login_token"));
            ExchangeBean bean = new ExchangeBean();
            bean.setAction("querymemberblacklist");
            bean.setUrl("https://203.0.113.10:8888/sns/memberRefFriendAppController.do?queryMemberBlacklist&&");
            bean.setPostContent("jsonStr=" + jsonObject.toString());
            exchangeBase.start(this, bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as the load request but carrying black_member_no, which is the row's remark
     * value; the reply is tagged "deletememberblacklist".
     */
    final void removeFromBlacklist(String blackMemberNo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("member_no", HuiWanJiaApplication.getStringPref("member_no"));
            jsonObject.put("black_member_no", blackMemberNo);
            jsonObject.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
            jsonObject.put("token", HuiWanJiaApplication.getStringPref("login_token"));
            ExchangeBean bean = new ExchangeBean();
            bean.setAction("deletememberblacklist");
            bean.setUrl("https://203.0.113.10:8888/sns/memberRefFriendAppController.do?deleteMemberBlacklist&&");
            bean.setPostContent("jsonStr=" + jsonObject.toString());
            exchangeBase.start(this, bean);
        } catch (Exception e) {

        }
    }

    @Override
    public void onParseDataRun(ExchangeBean bean) {
        super.onParseDataRun(bean);
    }

    @Override
    public void onAfterUIRun(ExchangeBean bean) {
        super.onAfterUIRun(bean);
        // A null bean or reply body skips both branches with no message.
        if (bean != null && bean.callBackContent != null) {
            if (bean.getAction().equals("querymemberblacklist")) {
                try {
                    JSONObject jsonArticleObj = new JSONObject(
                            bean.callBackContent.toString());
                    boolean boolSuc = jsonArticleObj
                            .optBoolean("success");

                    // If success is false, nothing on screen changes and no toast is shown.
                    if (boolSuc) {
                        // A missing data object or member_blacklist array throws inside the try
                        // and ends in the connection-failure toast.
                        JSONObject jsonTwo = jsonArticleObj
                                .optJSONObject("data");
                        JSONArray jsonblacklist = jsonTwo
                                .optJSONArray("member_blacklist");
                        // Rows are appended without clearing the list, so a repeated load adds to
                        // what is already shown.
                        for (int i = 0; i < jsonblacklist.length(); i++) {
                            JSONObject jobj = jsonblacklist.getJSONObject(i);
                            // Fields are stored by this mapping: name from member_name, address
                            // from city, avatar from age, email from sex, remark from member_no
                            // and phone from head_pic. The listeners read them back under these
                            // setter names, for example the remark as the member number for delete
                            // and profile.
                            memberItem = new ProfileBean();
                            memberItem.setName(jobj.optString("member_name", ""));
                            memberItem.setAddress(jobj.optString("city", ""));
                            memberItem.setAvatar(jobj.optString("age", ""));
                            memberItem.setEmail(jobj.optString("sex", ""));
                            memberItem.setRemark(jobj.optString("member_no", ""));
                            memberItem.setPhone(jobj.optString("head_pic", ""));
                            blacklistItems.add(memberItem);
                        }
                        if (blacklistItems.size()==0){
                            listView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }else if (blacklistItems.size() > 0) {
                            // Each non-empty load builds a fresh adapter, replacing the one the
                            // listeners reference.
                            adapter = new DetailListAdapter(blacklistItems, this, clickListener, imageLoader);
                            listView.setAdapter(adapter);
                            listView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showTextToast(this, "获连接失败!");
                }
            } else if (bean.getAction().equals("deletememberblacklist")){
                try {
                    JSONObject jObject = new JSONObject(bean.callBackContent
                            .toString());
                    boolean bool = jObject.optBoolean("success");
                    if (bool) {
                        JSONObject jsonObject = jObject.optJSONObject("data");
                        // result arrives as a string; a missing value gives "", Integer.valueOf
                        // throws, and the catch shows the failure toast.
                        int result = Integer.valueOf(jsonObject.optString("result", ""));
                        if (result>0) {
                            // An int argument selects List.remove(int), so removal is by index:
                            // with three rows and the button tagged 1, the middle row goes and two
                            // remain.
                            blacklistItems.remove(pendingDeletePosition);
                            listView.closeOpenedItem();
                            adapter.notifyDataSetChanged();
                            if (blacklistItems.size()==0){
                                listView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            ToastUtils.showTextToast(this, "删除成功");
                        } else {
                            ToastUtils.showTextToast(this, "删除失败");
                        }
                    } else {
                        // A server-side failure shows the server's msg, or the default text when
                        // msg is absent.
                        ToastUtils.showTextToast(this, jObject.optString("msg", "删除失败"));
                    }
                } catch (Exception e) {
                    ToastUtils.showTextToast(this, "获连接失败!");
                }
            }
        }

    }
}

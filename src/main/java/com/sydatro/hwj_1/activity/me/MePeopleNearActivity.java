/*
 * Lists nearby users and lets the current member follow one of them. onCreate starts a location
 * client with GPS on and bd09ll coordinates. It also attaches an adapter over peopleList plus
 * item-click and scroll listeners built from this activity, which can reach the package-visible
 * fields parser, peopleList and currentPage. Nothing in this class sends the get_near_people
 * request; it only handles the reply. onAfterUIRun branches on the action: get_near_people fills
 * peopleList through the parser, and attentionMember marks the followed entry. The location client
 * is stopped in onDestroy.
 */
package com.sydatro.hwj_1.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter3.FollowListAdapter;
import com.sydatro.hwj_1.neighbour.NeighbourUserService;
import com.sydatro.hwj_1.model.BaseResult;
import com.sydatro.hwj_1.model.BookInfo;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MePeopleNearActivity extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout backLayout;
    private ImageView backIcon;
    /** 列表*/
    ListView nearPeopleList;
    private LocationClient locationClient;
    private BookInfo selectedPerson;
    private FollowListAdapter peopleAdapter;
    RelativeLayout emptyLayout;
    ImageSpecialLoader imageLoader;
    NeighbourUserService parser;
    /**
     * Raw list of BookInfo items. The parser and the adapter both receive this one instance, so
     * replacing it would detach the adapter from the data.
     */
    List peopleList;
    /**
     * Page counter starting at 1. It is never changed inside this class.
     */
    int currentPage = 1;
    private MePeopleNearLocationListener locationListener=new MePeopleNearLocationListener(this);

    private AdapterView.OnItemClickListener itemClickListener=new MePeopleNearItemClickListener(this);

    /**
     * Posts a follow request for the given member number. The community id, own member number and
     * login token are read from application preferences. The reply is matched in onAfterUIRun by
     * the attentionMember action.
     */
    private void requestAttention(String other_member_no) {
        try {
            JSONObject json = new JSONObject();
            json.put(
                    "community_id",
                    HuiWanJiaApplication.getStringPref("com_id"));
            json.put("member_no",
                    HuiWanJiaApplication.getStringPref("member_no"));
            json.put("other_member_no", other_member_no);
            json.put("token", HuiWanJiaApplication.getStringPref("login_token"));
            ExchangeBean bean = new ExchangeBean();
            bean.setUrl("https://203.0.113.10:8888/sns/memberRefFriendAppController.do?attentionMember");
            bean.setAction("attentionMember");
            bean.setPostContent("jsonStr=" + json.toString());
            exchangeBase.start(this, bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAfterUIRun(ExchangeBean msg) {
        super.onAfterUIRun(msg);
        try {
            if (msg.getAction().equals("get_near_people")) {
                // The loading dialog is hidden before parsing, so it closes even when parsing
                // throws.
                setDialogIsShow(false);
                BaseResult r = parser.parseNeighbourUsers(msg, peopleList);
                if (r.isSuccess()) {
                    peopleAdapter.notifyDataSetChanged();

                } else {
                    // Falls back to a generic toast when the result's message is null or empty.
                    if (r.getMessage() != null && !r.getMessage().equals("")) {
                        ToastUtils.showTextToast(this, r.getMessage());
                    } else {
                        ToastUtils.showTextToast(this, "请求异常");
                    }
                }
            } else if (msg.getAction().equals("attentionMember")) {
                JSONObject json = new JSONObject(msg.getCallBackContent());
                boolean success = json.optBoolean("success", false);
                if (success) {
                    // Every entry whose title equals the selected person's title gets summary "1".
                    // Title holds the member number sent by requestAttention, and onClick only
                    // sends a follow for summary "0". Marking "1" therefore blocks a repeat
                    // follow.
                    for (int i = 0; i < peopleList.size(); i++) {
                        if (((BookInfo) peopleList.get(i)).getTitle()
                                .equals(selectedPerson.getTitle())) {
                            ((BookInfo) peopleList.get(i)).setSummary("1");
                        }
                    }
                    // Refreshes the list once after all matching entries are updated.
                    peopleAdapter.notifyDataSetChanged();
                } else
                    ToastUtils.showTextToast(this,
                            json.optString("msg", "请求异常"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.image_back:
                finish();
                break;
            case R.id.follow_button:
                // The follow button carries its BookInfo as the view tag. It is kept in
                // selectedPerson so the reply handler knows which entry to mark.
                selectedPerson = (BookInfo) v.getTag();
                // Only entries with summary "0" send a request, so pressing follow on an
                // already-marked entry does nothing.
                if (selectedPerson.getSummary().equals("0")) {
                    requestAttention(selectedPerson.getTitle());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_list);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        backIcon = (ImageView) findViewById(R.id.image_back);
        nearPeopleList = (ListView) findViewById(R.id.listView_follow);
        emptyLayout = (RelativeLayout) findViewById(R.id.nearPeopleEmpty);

        imageLoader = new ImageSpecialLoader(this,
                HuiWanJiaApplication.getImageDir(4));
        // The listener is registered and options applied before start. The client therefore runs
        // from the beginning with GPS on, bd09ll coordinates and full address data.
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all");

        locationClient.setLocOption(option);
        locationClient.start();

        parser = new NeighbourUserService();
        // The list must exist before the adapter is built on it below.
        peopleList = new ArrayList();
        peopleAdapter = new FollowListAdapter(peopleList, this, this,
                imageLoader);
        nearPeopleList.setAdapter(peopleAdapter);
        nearPeopleList.setOnItemClickListener(itemClickListener);
        nearPeopleList.setOnScrollListener(new MePeopleNearScrollListener(this));

        backIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before teardown, so the listener gets no callbacks for a finished
        // screen.
        locationClient.stop();
        super.onDestroy();
    }

}

/*
 * Shows the signed-in member's own posts in a pull-to-refresh list, one page at a time. onResume
 * resets currentPage to 1 and calls requestPosts. onAfterUIRun signals the list's update handler,
 * turns each reply item into an ArticleList appended to postList, and advances currentPage while
 * full pages keep arriving. Click, item-click and pull listeners are helper classes built from
 * this activity that can reach its package-visible fields. onActivityResult copies updated praise,
 * collect and discuss counts from a returning screen into the matching list item.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.PostListAdapter;
import com.sydatro.hwj_1.model.ArticleList;
import com.sydatro.hwj_1.view.utils.MyListView;
import com.sydatro.hwj_1.view.utils.PullRefreshListener;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MePublishActivity extends BaseActivity {

    MyListView postListView;
    private ImageView backIcon;
    private RelativeLayout backLayout;
    private RelativeLayout emptyLayout;

    ArrayList postList;
    private ImageSpecialLoader imageLoader;
    private PostListAdapter postAdapter;

    /**
     * Next page to request, starting at 1. onResume resets it, and onAfterUIRun only increments it
     * after a full page of 10.
     */
    int currentPage = 1;

    private View.OnClickListener clickListener = new MePublishClickListener(this);
    private PullRefreshListener loadMoreListener = new MePublishRefreshListener(this);

    /**
     * Request Posts
     */
    final void requestPosts() {
        try {
            JSONObject json = new JSONObject();
            json.put("community_id",HuiWanJiaApplication.getStringPref("com_id"));
            json.put("member_no",HuiWanJiaApplication.getStringPref("member_no"));
            json.put("token", HuiWanJiaApplication.getStringPref("login_token"));
            // The page number goes into the request body, so callers set currentPage before
            // calling requestPosts.
            json.put("current_page", this.currentPage);
            ExchangeBean bean = new ExchangeBean();
            bean.setUrl("https://203.0.113.10:8888/sns/UserInfoAppController.do?getMyPostList");
            bean.setAction("getMyPostList");
            bean.setPostContent("jsonStr=" + json.toString());
            exchangeBase.start(this, bean);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0 with an intent is handled, and only when an id extra is present.
        if (resultCode == 0 && data != null) {
            String id = data.getStringExtra("id");
            String praise = data.getStringExtra("praise");
            String collect = data.getStringExtra("collect");
            String discuss = data.getStringExtra("discuss");

            if (id != null && postList != null) {
                for (int i = 0; i < postList.size(); i++) {
                    ArticleList a = (ArticleList) postList.get(i);
                    // ArticleList fields are reused for other data, as onAfterUIRun fills them:
                    // date holds the post id, cover the collect count, author the discuss count
                    // and type the praise count.
                    if (a.getDate().equals(id)) {
                        a.setCover(collect);
                        a.setAuthor(discuss);
                        a.setType(praise);
                        // Stops at the first matching entry.
                        break;
                    }
                }
                postAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAfterUIRun(ExchangeBean msg) {
        super.onAfterUIRun(msg);
        // Messages 0 and 1 go to the list's update handler on every reply, success or not, before
        // anything is parsed.
        postListView.updateHandler.sendEmptyMessage(0);
        postListView.updateHandler.sendEmptyMessage(1);
        if (msg != null && msg.getCallBackContent() != null) {

            try {
                JSONObject json = new JSONObject(msg.callBackContent);
                boolean success = json.optBoolean("success", false);
                if (success) {
                    // A reply for page 1 replaces the list; later pages append to it.
                    if (currentPage == 1)
                        postList.clear();
                    JSONObject data = json.getJSONObject("data");
                    JSONArray myPosts = data.getJSONArray("myPosts");
                    for (int i = 0; i < myPosts.length(); i++) {
                        JSONObject post = myPosts.getJSONObject(i);
                        ArticleList a = new ArticleList();
                        // Mapping: type gets click_praise_count, id gets theme, name gets pubtime,
                        // cover gets collect_count, author gets discuss_count, date gets post_id,
                        // summary gets post_type_color_pic, and extra gets post_logo.
                        a.setType(post.optString("click_praise_count", ""));
                        a.setId(post.optString("theme", ""));
                        a.setName(post.optString("pubtime", ""));
                        a.setCover(post.optString("collect_count", ""));
                        a.setAuthor(post.optString("discuss_count", ""));
                        a.setDate(post.optString("post_id", ""));
                        a.setSummary(post.optString("post_type_color_pic", ""));
                        a.setExtra(post.optString("post_logo", ""));

                        // 帖子图片地址
                        JSONArray pisc = post.optJSONArray("post_pisc");
                        ArrayList images = new ArrayList();
                        // A missing post_pisc array gives an empty image list, and blank URLs are
                        // skipped.
                        for (int j = 0; pisc != null && j < pisc.length(); j++) {
                            String imageUrl = pisc.getJSONObject(j).optString(
                                    "post_pic_url", "");
                            if (!StringUtil.isNull(imageUrl))
                                images.add(imageUrl);
                        }
                        a.setItems(images);

                        postList.add(a);
                    }

                    postAdapter.notifyDataSetChanged();
                    // When page 1 comes back empty, pull-to-refresh is turned off, message 2 is
                    // sent to the list's handler, and the empty view replaces the list.
                    if (postList.size() == 0) {
                        if (currentPage == 1) {
                            postListView.setPullRefreshEnable(false);
                            postListView.updateHandler
                                    .sendEmptyMessage(2);
                            emptyLayout.setVisibility(View.VISIBLE);
                            postListView.setVisibility(View.GONE);
                        }
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        postListView.setVisibility(View.VISIBLE);
                    }
                    // Assumes 10 posts per page. With currentPage 2 and 17 posts loaded, 17 < 20,
                    // so loading more is disabled. With 20 posts loaded, the page advances to 3
                    // and loading stays on.
                    if (postList.size() < currentPage * 10) {
                        postListView.setPullLoadEnable(false);
                    } else {
                        currentPage++;
                        postListView.setPullLoadEnable(true);

                    }
                } else {

                    // Shows the server's msg, or an empty string when the reply has none.
                    ToastUtils
                            .showTextToast(this, json.optString("msg", ""));
                }
            } catch (Exception e) {
                // 解析失败时刷新列表并提示
                e.printStackTrace();
                // Any parse error, including a missing data or myPosts key, refreshes the adapter
                // with whatever items were already added and then shows a parse-failure toast.
                postAdapter.notifyDataSetChanged();
                ToastUtils.showTextToast(this, "数据解析失败");
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_publish);
        postListView = (MyListView) findViewById(R.id.postList);

        backIcon = (ImageView) findViewById(R.id.image_back);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);

        emptyLayout=(RelativeLayout)findViewById(R.id.emptyLayout);

        backIcon.setOnClickListener(clickListener);
        backLayout.setOnClickListener(clickListener);

        postList = new ArrayList();
        imageLoader = new ImageSpecialLoader(this,
                HuiWanJiaApplication.getImageDir(0));
        postAdapter = new PostListAdapter(postList, this, imageLoader);
        postListView.setAdapter(postAdapter);

        postListView.setOnItemClickListener(new MePublishItemClickListener(this));
        postListView.setPullLoadEnable(true);
        postListView.setPullRefreshEnable(true);
        // Attaches the pull listener, which calls back into this activity.
        postListView.setLoadListener(loadMoreListener, 0);
        postListView.setRefreshTime();

        setDialogIsShow(false);
    }

    @Override
    public void onParseDataRun(ExchangeBean msg) {
        super.onParseDataRun(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, and that reply clears the old list.
        currentPage = 1;
        requestPosts();
    }

}

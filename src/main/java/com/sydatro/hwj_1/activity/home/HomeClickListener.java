/*
 * Routes taps on the home screen's controls by view id: it opens settings, the information list,
 * or the service telephone screen, or shows a coming-soon toast. Ad and floating images carry a
 * tag map with "link_url" and "pic_name", which is opened in ScanResultActivity. Hot-post views
 * carry a post id, which is passed to CircleDetailsActivity. A view whose tag is still null has
 * nothing to open, so the tap is ignored.
 */
package com.sydatro.hwj_1.activity.home;

import android.content.Intent;
import android.view.View;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.circle.CircleDetailsActivity;
import com.sydatro.hwj_1.activity.me.setting.ScanResultActivity;
import com.sydatro.hwj_1.activity.me.setting.SettingActivity;
import com.sydatro.hwj_1.activity.realtyservice.ServiceTelephoneActivity;
import com.windwolf.common.utils.ToastUtils;

import java.util.HashMap;

/**
 * 首页控件点击事件。<br>
 */
class HomeClickListener implements View.OnClickListener {
    final HomeFragmentActvity activity;

    HomeClickListener(HomeFragmentActvity homeActvity) {
        this.activity = homeActvity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Ids with no matching case fall through the switch and do nothing.
        switch (view.getId()) {
        // The button and its surrounding layout share one branch, so a tap on either opens
        // settings.
        case R.id.btn_information:
        case R.id.lay_information:

            intent = new Intent(activity.getActivity(),
                    SettingActivity.class);
            activity.startActivity(intent);
            break;
        // The literal resource id in the next case is handled the same way as the notice "more"
        // control.
        case R.id.fragment_home_notice_more:
        case 2131231086:
            intent = new Intent(activity.getActivity(),
                    InformationActivity.class);
            activity.startActivity(intent);
            break;
        // The first shortcut icon opens the service telephone screen; the second only shows a
        // toast.
        case R.id.home_activity_shortcut_icon1:
            intent = new Intent(activity.getActivity(),
                    ServiceTelephoneActivity.class);
            activity.startActivity(intent);
            break;
        // The ad image's tag stays null until a map is attached to it, and a null tag makes the
        // tap do nothing.
        case R.id.home_activity_ad_image:
            if (null != activity.adImage.getTag()) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> map = (HashMap<String, String>) activity.adImage
                        .getTag();
                String url = map.get("link_url");
                String title = map.get("pic_name");

                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("www.")) {
                    intent = new Intent(activity.getActivity(),
                            ScanResultActivity.class);
                    intent.putExtra("path", url);
                    intent.putExtra("title", title);
                    activity.startActivity(intent);
                }
            }
            break;
        // The first floating image follows the same tag-map and link rules as the ad image.
        case R.id.fragment_home_fd1:
            if (null != activity.fdImage1.getTag()) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> map = (HashMap<String, String>) activity.fdImage1
                        .getTag();
                String url = map.get("link_url");
                String title = map.get("pic_name");

                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("www.")) {
                    intent = new Intent(activity.getActivity(),
                            ScanResultActivity.class);
                    intent.putExtra("path", url);
                    intent.putExtra("title", title);
                    activity.startActivity(intent);
                }
            }
            break;
        // The second floating image follows the same rules, but reads the tag of its own view.
        case R.id.fragment_home_fd2:
            if (null != activity.fdImage2.getTag()) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> map = (HashMap<String, String>) activity.fdImage2
                        .getTag();
                String url = map.get("link_url");
                String title = map.get("pic_name");

                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("www.")) {
                    intent = new Intent(activity.getActivity(),
                            ScanResultActivity.class);
                    intent.putExtra("path", url);
                    intent.putExtra("title", title);
                    activity.startActivity(intent);
                }
            }
            break;
        // The tag of a hot-post view holds the post id, and toString turns it into the String
        // extra "id".
        case R.id.fragment_home_hot_post1:
            if (null != activity.hotPostView1.getTag()) {
                intent = new Intent(activity.getActivity(),
                        CircleDetailsActivity.class);
                intent.putExtra("id", activity.hotPostView1.getTag()
                        .toString());
                activity.startActivity(intent);
            }
            break;
        // The second hot post works like the first, using its own view's tag.
        case R.id.fragment_home_hot_post2:
            if (null != activity.hotPostView2.getTag()) {
                intent = new Intent(activity.getActivity(),
                        CircleDetailsActivity.class);
                intent.putExtra("id", activity.hotPostView2.getTag()
                        .toString());
                activity.startActivity(intent);
            }
            break;
        // The third hot post works like the first, using its own view's tag.
        case R.id.fragment_home_hot_post3:
            if (null != activity.hotPostView3.getTag()) {
                intent = new Intent(activity.getActivity(),
                        CircleDetailsActivity.class);
                intent.putExtra("id", activity.hotPostView3.getTag()
                        .toString());
                activity.startActivity(intent);
            }
            break;
        // This shortcut has no target screen, so it only shows a toast.
        case R.id.home_activity_shortcut_icon2:
            ToastUtils.showTextToast(activity.getActivity(), "敬请期待");
            break;
        }
    }
}

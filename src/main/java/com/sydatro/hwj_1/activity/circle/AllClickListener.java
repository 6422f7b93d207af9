/*
 * Routes taps on AllActivity by view id. The top layout and sort label close the screen, and the
 * hot label opens the post editor. The keyword view and left layout open search, and the search
 * button empties the keyword field.
 */
package com.sydatro.hwj_1.activity.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.ToastUtils;

class AllClickListener implements android.view.View.OnClickListener {
	final AllActivity allActivity;

	AllClickListener(AllActivity allActivity) {
		this.allActivity = allActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_layout:
			allActivity.finish();
			break;
		case R.id.sort_label:// 返回按钮
			allActivity.finish();
			break;
		case R.id.hot_label:// 添加发布帖子按钮
			// An empty or missing stored member number counts as not logged in, so a toast is
			// shown and the editor is never opened.
			String memberNo=HuiWanJiaApplication.getStringPref("member_no");
			if (TextUtils.isEmpty(memberNo)){
				ToastUtils.showTextToast(allActivity, "你需要登录后才能发帖子！");
			} else {
				Intent intent = new Intent(allActivity,
						CirclePublishPostActivity.class);
				// The editor gets the screen's title and post type id under type and type_id; its
				// result comes back to AllActivity with request code 47.
				intent.putExtra("type", allActivity.title);
				intent.putExtra("type_id", allActivity.postTypeId);

				allActivity.startActivityForResult(intent, 47);
			}
			break;
		case R.id.keyword_view:
		case R.id.left_layout:// 搜索页面
			// 跳转至搜索页面
			Intent intentSearch = new Intent(allActivity,
					CircleSearchActivity.class);
			intentSearch.putExtra("style", allActivity.title);
			allActivity.startActivity(intentSearch);
			break;
		case R.id.search_button:// X消搜索
			allActivity.keywordView.setText("");
			break;

		}

	}
}

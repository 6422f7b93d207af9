/*
 * Opens the post detail screen for a tapped post, passing the post's getDate value as the id
 * extra.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.activity.circle.CircleDetailsActivity;
import com.sydatro.hwj_1.model.ArticleList;

/**
 * 我发布的帖子列表点击监听器
 * 
 * 
 */
class MePublishItemClickListener implements AdapterView.OnItemClickListener {
	final MePublishActivity activity;

    MePublishItemClickListener(final MePublishActivity activity) {
    	this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent(activity, CircleDetailsActivity.class);
		// Positions are offset by one row, so position 1 reads postList index 0.
		intent.putExtra("id", ((ArticleList) activity.postList.get(pos - 1)).getDate());
		activity.startActivityForResult(intent, 0);
	}
}

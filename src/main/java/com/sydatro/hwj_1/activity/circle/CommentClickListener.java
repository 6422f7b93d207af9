/*
 * Sends the input field's current text through submitComment when submit is tapped, and closes
 * CommentActivity when the back text or top layout is tapped.
 */
package com.sydatro.hwj_1.activity.circle;

import android.view.View;

import com.sydatro.hwj_1.R;

class CommentClickListener implements View.OnClickListener {
	final CommentActivity commentActivity;

	CommentClickListener(CommentActivity commentActivity) {
		this.commentActivity = commentActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_submit:
			commentActivity.submitComment(commentActivity.commentInput.getText().toString());
			break;
		case R.id.back:
		case R.id.top_layout:
			commentActivity.finish();
			break;
		default:
			break;
		}
	}

}

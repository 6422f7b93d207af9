/*
 * Pull-down header whose inflated container starts at height 0. The list sets its height as the
 * finger moves and reads it back, and setState switches the hint text and the progress bar. The
 * time text is left package-visible for other classes in the package.
 */
package com.sydatro.hwj_1.view.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydatro.hwj_1.R;

/**
 * MyListView's pull-down header. Its visible height follows the finger; states: 0 normal, 1 ready
 * to refresh on release, 2 refreshing.
 */
public class MyListViewHeader extends LinearLayout {

	private LinearLayout container;
	private TextView hintText;
	private ProgressBar progressBar;
	TextView refreshTimeText;

	public MyListViewHeader(Context context) {
		super(context);
		// the visible part starts at height 0
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		// Zero height means the header takes no space until setVisiableHeight grows it.
		addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Keeps the container at the header's bottom edge as its height changes.
		setGravity(Gravity.BOTTOM);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		refreshTimeText = (TextView) findViewById(R.id.xlistview_header_time);
	}

	public void setState(int state) {
		// Only state 2 shows the progress bar. Every other state hides it.
		progressBar.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
		// State 1 asks the user to release, and state 2 shows the loading text. Any other number,
		// not just 0, falls to the pull-down text.
		if (state == 1) {
			hintText.setText("松开刷新数据");
		} else if (state == 2) {
			hintText.setText("正在加载...");
		} else {
			hintText.setText("下拉刷新");
		}
	}

	public void setVisiableHeight(int height) {
		// Negative heights clamp to zero. For example, -15 gives 0, so dragging back past the top
		// never yields a negative layout height.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Returns the height last set in the layout params, not a measured height. It is 0 right
		// after construction.
		return container.getLayoutParams().height;
	}
}

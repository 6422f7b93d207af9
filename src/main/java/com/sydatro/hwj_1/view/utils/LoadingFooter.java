/*
 * Footer view that wraps an inflated layout holding a hint text and a progress bar. setState maps
 * a state number to visibility and hint text. setBottomMargin and getBottomMargin set and read the
 * space under the content. show() makes the content visible again after state 4 has hidden it.
 */
package com.sydatro.hwj_1.view.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydatro.hwj_1.R;

/**
 * List footer for loading more. States: 0 normal, 1 ready to load on release, 2 loading,
 * 3 loading stopped (no more until re-enabled), 4 nothing to load (hidden).
 */
public class LoadingFooter extends LinearLayout {

	private View content;
	private TextView hintText;
	private ProgressBar progressBar;

	public LoadingFooter(Context context) {
		super(context);
		// Inflated with no root, so the layout's own root parameters are dropped. The next line
		// then adds it full width with wrap-content height.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		content = layout.findViewById(R.id.xlistview_footer_content);
		hintText = (TextView) layout.findViewById(R.id.xlistview_footer_hint_textview);
		progressBar = (ProgressBar) layout.findViewById(R.id.xlistview_footer_progressbar);
	}

	public void setState(int state) {
		// State 4 hides the whole content block, so the hint and progress bar vanish whatever
		// their own visibility.
		content.setVisibility(state == 4 ? View.GONE : View.VISIBLE);
		// The progress bar and hint are exclusive: only state 2 shows the bar and hides the hint.
		progressBar.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
		hintText.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
		// Only states 1 and 3 get their own text. States 0, 2, 4 and any other number get the "see
		// more" text, even when it is hidden.
		if (state == 1) {
			hintText.setText("松开载入更多");
		} else if (state == 3) {
			hintText.setText("没有更多了");
		} else {
			hintText.setText("查看更多");
		}
	}

	public void setBottomMargin(int height) {
		// A negative height is ignored and the previous margin stays. Zero is allowed and removes
		// the margin.
		if (height < 0) {
			return;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
		lp.bottomMargin = height;
		content.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		return ((LinearLayout.LayoutParams) content.getLayoutParams()).bottomMargin;
	}

	/**
	 * Only changes the content's visibility. Hint text and progress bar keep whatever the last
	 * setState gave them.
	 */
	public void show() {
		content.setVisibility(View.VISIBLE);
	}
}

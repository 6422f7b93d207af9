/*
 * Handles the search screen buttons. search_button closes the screen and the clear icon empties
 * the search field. The history hint wipes the history list, refreshes the adapter, shows the
 * empty-history text and saves the emptied history through saveHistory.
 */
package com.sydatro.hwj_1.activity.circle;

import android.view.View;

import com.sydatro.hwj_1.R;

class SearchClickListener implements android.view.View.OnClickListener {
	final CircleSearchActivity searchActivity;

	SearchClickListener(CircleSearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_button:// 取消搜索
			searchActivity.finish();
			break;
		case R.id.search_clear_icon:// X消搜索
			searchActivity.searchEdit.setText("");
			break;
		case R.id.search_history_hint:
			// 清空历史纪录
			searchActivity.searchHistory.clear();
			searchActivity.historyAdapter.notifyDataSetChanged();
			searchActivity.historyHint.setText("您还没有搜索记录！");
			searchActivity.saveHistory();
			break;
		}
	}

}

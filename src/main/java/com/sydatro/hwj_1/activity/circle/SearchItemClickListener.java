/*
 * Handles taps in CircleSearchActivity's two lists. A result row opens its post detail. A history
 * row reruns that search from page 1 and fills the field and query state from the history entry.
 */
package com.sydatro.hwj_1.activity.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.CompanyInfo;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final CircleSearchActivity searchActivity;

	SearchItemClickListener(CircleSearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.common_row_list:// 加载列表
			// Result rows with id -1 are skipped; other ids index resultAdapter after a cast to
			// int.
			if (id != -1) {
				// 跳转到社区详情页面
				CompanyInfo item = (CompanyInfo) searchActivity.resultAdapter
						.getItem((int) id);
				Intent intentCircleDetails = new Intent(searchActivity,
						CircleDetailsActivity.class);
				intentCircleDetails.putExtra("id", item.getName());
				searchActivity.startActivityForResult(intentCircleDetails, 0);
			}
			break;
		case R.id.search_history_list://搜索历史
			// pageIndex is reset before searchPosts, so the rerun starts at page 1.
			searchActivity.pageIndex = 1;
			// 根据历史进行搜索
			searchActivity.searchPosts((String) searchActivity.searchHistory.get(position));
			searchActivity.resultLayout.setVisibility(View.VISIBLE);
			// The header names sourceName as the origin of the results.
			searchActivity.resultHint.setText("来自"
					+ searchActivity.sourceName + "的搜索结果");
			// 设置EditText的内容
			searchActivity.searchEdit.setText((String) searchActivity.searchHistory
					.get(position));
			// 保存当前搜索
			searchActivity.currentQuery = (String) searchActivity.searchHistory
					.get(position);
			// cachedStyle gets the same history text as currentQuery, set just above; currentQuery
			// is what SearchRefreshListener reuses for refresh and load-more.
			searchActivity.cachedStyle = (String) searchActivity.searchHistory
					.get(position);
			break;
		}
	}

}

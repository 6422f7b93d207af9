package com.sydatro.hwj_1.activity.me.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.sydatro.hwj_1.model.CompanyInfo;

class AtmeDetailsItemClickListener implements OnItemClickListener {
		final AtmeDetailsActivity activity;

		AtmeDetailsItemClickListener(AtmeDetailsActivity atmedetailsActivity) {
			this.activity=atmedetailsActivity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (id == -1) {
				return;
			}

			CompanyInfo companyInfo = (CompanyInfo) activity.adapter
					.getItem((int) id);
			Intent intent = new Intent(activity,
					com.sydatro.hwj_1.activity.circle.CircleDetailsActivity.class);
			intent.putExtra("id", companyInfo.getName());
			activity.startActivityForResult(intent, 0);

		}
	};

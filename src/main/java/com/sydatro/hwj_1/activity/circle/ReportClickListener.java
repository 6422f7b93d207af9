/*
 * Closes ReportActivity on back. On submit it sends the report only when a reason is chosen; an
 * empty or null selectedDefineId shows a toast asking for one.
 */
package com.sydatro.hwj_1.activity.circle;

import android.text.TextUtils;
import android.view.View;

import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.ToastUtils;

class ReportClickListener implements View.OnClickListener {
	final ReportActivity reportActivity;

	ReportClickListener(ReportActivity reportActivity) {
		this.reportActivity = reportActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			reportActivity.finish();
			break;
		case R.id.report_submit:
			if (TextUtils.isEmpty(reportActivity.selectedDefineId)){
				ToastUtils.showTextToast(reportActivity, "您未选择举报原因，请选择举报原因后提交！");
			}else{
				reportActivity.submitReport();
			} 
			break;
		}
	}

}

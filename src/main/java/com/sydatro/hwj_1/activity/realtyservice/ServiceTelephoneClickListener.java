/*
 * Handles clicks on the service telephone screen. Tapping a row stores the remark from the row's
 * OrderInfo as the number to dial and its status for addPhone, then shows a confirmation popup.
 * The popup's confirm button, handled by a second listener of this class, records the call through
 * addPhone and dials.
 */
package com.sydatro.hwj_1.activity.realtyservice;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.OrderInfo;
import com.sydatro.hwj_1.view.base.MessagePopupWindow;

class ServiceTelephoneClickListener implements View.OnClickListener {

	final ServiceTelephoneActivity activity;

	ServiceTelephoneClickListener(ServiceTelephoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.section_text4:
			// The tag must be the row's OrderInfo; its remark becomes title, which is later
			// dialed, and its status becomes number, which is passed to addPhone.
			OrderInfo data = (OrderInfo) view.getTag();
			activity.title = data.getRemark();
			activity.number = data.getStatus();
			// The popup gets a listener on the same activity, so its confirm button lands in the
			// message_text case below.
			activity.dialog = new MessagePopupWindow(activity, new ServiceTelephoneClickListener(activity));
			activity.dialog.setMessage(data.getRemark());
			activity.dialog.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.back:
			activity.finish();
			break;
		case R.id.message_text:
			// addPhone runs before the call starts, and the popup is dismissed before leaving the
			// screen.
			activity.addPhone(activity.number);
			intent.setAction("android.intent.action.CALL");
			// The dialed number is the stored title, that is, the tapped row's remark.
			intent.setData(Uri.parse("tel:" + activity.title));
			activity.dialog.dismiss();
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

}

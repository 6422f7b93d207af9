/*
 * Reads every phone row from the device contacts on a background thread and normalizes each number
 * into an 11-character mobile string. Each result goes into the activity's pendingMobiles list
 * unless it is already there. When the cursor had rows it then posts message 0 to the activity's
 * handler, and when it had none it posts 1.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

class ContactsLoadThread extends Thread {
	MeBookPhoneActivity activity;
	ContactsLoadThread(MeBookPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		
		//首先查询通讯录中所有的联系人及手机号
		ContentResolver resolver = activity.getContentResolver();
		Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
				activity.CONTACT_PROJECTION, null, null, null);
		
		//循环遍历提取
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			
			do {
				//获取手机数据
				String phone = cursor.getString(1);
				// Column 1 of CONTACT_PROJECTION holds the number, and empty values are skipped.
				// After spaces are stripped, an 11-character number that does not start with 0 is
				// kept as it is.
				if (!TextUtils.isEmpty(phone)) {
					//验证手机号
					if (phone.replaceAll(" ", "").length()==11&&!phone.substring(0,1).equals("0")) {
						//有效
						if (!activity.pendingMobiles.contains(phone.replaceAll(" ", ""))) {
							activity.pendingMobiles.add(phone.replaceAll(" ", ""));
						}
					}else {
						//检测是否是+86形式开头的手机号码
						if (phone.replaceAll(" ", "").contains("+")) {
							// The first three characters are cut before spaces are removed, so
							// "+86 138 0000 0000" becomes "13800000000".
							phone = phone.substring(3, phone.length());
							if (!activity.pendingMobiles.contains(phone.replaceAll(" ", ""))) {
								activity.pendingMobiles.add(phone.replaceAll(" ", ""));
							}
						}else {
							//长度为16的号码去掉前5位
							if (phone.replaceAll(" ", "").length()==16) {
								// A 16-character number loses its first five characters, leaving
								// eleven.
								phone = phone.replaceAll(" ", "").substring(5);
								if (!activity.pendingMobiles.contains(phone.replaceAll(" ", ""))) {
									activity.pendingMobiles.add(phone.replaceAll(" ", ""));
								}
							}
						}
					}
				}
				cursor.moveToNext();
			} while (!cursor.isAfterLast());
			// The message is sent only after the whole cursor has been read, so the handler sees
			// the complete list.
			activity.handler.sendEmptyMessage(0);
		}else {
			activity.handler.sendEmptyMessage(1);
		}
		cursor.close();
	}
}

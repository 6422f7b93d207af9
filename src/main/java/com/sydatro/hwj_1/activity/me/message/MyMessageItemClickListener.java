/*
 * Opens the screen for a tapped message row. The target is chosen by the type code that the
 * message stores in its date field.
 */
package com.sydatro.hwj_1.activity.me.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.activity.ChatActivity;
import com.sydatro.hwj_1.model.DetailBean;

class MyMessageItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final MyMessageActivity activity;

	MyMessageItemClickListener(MyMessageActivity myMessageActivity) {
		activity = myMessageActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The item is looked up by adapter id, not by list position, so header rows do not shift
		// the lookup. An id of -1, which ListView reports for header and footer rows, is skipped.
		if (id != -1) {
			Intent intent;
			DetailBean message = (DetailBean) activity.adapter.getItem((int) id);
			// Category is set to "1" on the adapter's own item before navigating, and
			// notifyDataSetChanged at the end redraws the list with that change.
			message.setCategory("1");
			System.out.println("====================>" + message.getDate());
			// Type "3" opens ApplyMessageActivity, "4" opens InviteMessageActivity, and any other
			// value opens ChatActivity with the author name. All three pass the content as
			// receiver and the type as msg_type.
			if (message.getDate().equals("3")) {
				intent = new Intent(activity, ApplyMessageActivity.class);
				intent.putExtra("receiver", message.getContent());
				intent.putExtra("msg_type", message.getDate());
				activity.startActivity(intent);
			} else if (message.getDate().equals("4")) {
				intent = new Intent(activity, InviteMessageActivity.class);
				intent.putExtra("receiver", message.getContent());
				intent.putExtra("msg_type", message.getDate());
				activity.startActivity(intent);
			} else {
				intent = new Intent(activity, ChatActivity.class);
				// 聊天成员的名字
				intent.putExtra("member_name", message.getAuthor());
				intent.putExtra("receiver", message.getContent());
				intent.putExtra("msg_type", message.getDate());
				activity.startActivity(intent);
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}

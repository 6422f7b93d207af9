/*
 * Opens the details screen for a tapped notice row, using the same crosswise entry fields as the
 * information list.
 */
package com.sydatro.hwj_1.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.model.MenuEntry;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    final NoticeActivity activity;

    NoticeItemClickListener(NoticeActivity noticeActivity) {
        this.activity = noticeActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {

        Intent intent = new Intent(activity, InformationDetailsActivity.class);
        // Here the adapter is indexed by position, unlike the information list, which indexes by
        // id.
        MenuEntry entry = (MenuEntry) activity.adapter.getItem(position);
        intent.putExtra("id", entry.getName());
        intent.putExtra("title", entry.getUrl());
        intent.putExtra("time", entry.getIcon());
        // The activity's integer type is passed as a String extra, the same as in the other list
        // listeners.
        intent.putExtra("type", new StringBuilder(String.valueOf(activity.type)).toString());
        activity.startActivity(intent);
    }
}

/*
 * Opens the details screen for a tapped information row, copying its entry fields and the
 * activity's current type into the intent.
 */
package com.sydatro.hwj_1.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.model.MenuEntry;

class InformationItemClickListener implements AdapterView.OnItemClickListener {
    final InformationActivity activity;

    InformationItemClickListener(InformationActivity informationActivity) {
        this.activity = informationActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The adapter is indexed by id, not by position. A row whose id is -1 has no entry, so it
        // is skipped.
        if (id != -1L) {
            MenuEntry entry = (MenuEntry) activity.infoAdapter.getItem((int) id);
            Intent intent = new Intent(activity, InformationDetailsActivity.class);
            // The entry's fields are used crosswise: url holds the title, icon holds the time, and
            // name holds the id.
            intent.putExtra("title", entry.getUrl());
            intent.putExtra("time", entry.getIcon());
            intent.putExtra("id", entry.getName());
            intent.putExtra("type","" + activity.type);
            activity.startActivity(intent);
        }
    }
}

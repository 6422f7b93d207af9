/*
 * Opens ServiceContextActivity, passing the serviceList entry for the tapped row as the
 * Serializable "info" extra.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class MyServiceItemClickListener implements AdapterView.OnItemClickListener {

    final MyServiceActivity activity;

    MyServiceItemClickListener(MyServiceActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // E.g. a row at position 3 reads serviceList.get(2).
        Intent intent = new Intent(activity, ServiceContextActivity.class);
        // the list has a header row, so positions are shifted by one
        intent.putExtra("info", ((Serializable) activity.serviceList.get((position - 1))));
        activity.startActivity(intent);
    }
}

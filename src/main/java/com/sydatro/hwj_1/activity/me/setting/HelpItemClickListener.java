/*
 * Opens one help entry: a tapped row of the help list starts HelpContextActivity, passing the
 * entry's key, type and value as the "id", "Context" and "Title" extras.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydatro.hwj_1.model.ConfigEntry;

class HelpItemClickListener implements AdapterView.OnItemClickListener {
	final HelpActivity activity;

	HelpItemClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows whose id is -1 start nothing; for other rows the list index is position minus one,
		// so position 1 reads helpList entry 0.
		if (id != -1) {
			Intent intent = new Intent(activity,
					HelpContextActivity.class);
			intent.putExtra("id", ((ConfigEntry) activity.helpList.get(position - 1)).getKey());
			intent.putExtra("Context", ((ConfigEntry) activity.helpList.get(position - 1)).getType());
			intent.putExtra("Title", ((ConfigEntry) activity.helpList.get(position - 1)).getValue());
			activity.startActivity(intent);
		}

	}

}

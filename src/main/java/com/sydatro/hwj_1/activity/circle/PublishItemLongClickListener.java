/*
 * On a long press of an image grid cell, remembers the cell's index as pendingIndex and shows the
 * picker dialog at the bottom of the grid. Returning false leaves the event unconsumed.
 */
package com.sydatro.hwj_1.activity.circle;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

class PublishItemLongClickListener implements OnItemLongClickListener{

	final CirclePublishPostActivity activity;

	PublishItemLongClickListener(CirclePublishPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The cell at index previewList.size() sits after the last preview and is ignored. With 3
		// previews, positions 0 to 2 open the dialog and position 3 does nothing.
		if (position!=activity.previewList.size()) {
			activity.pickerDialog.showAtLocation(activity.imageGrid, Gravity.BOTTOM, 0, 0);
			activity.pendingIndex = position;
		}
		return false;
	}

}

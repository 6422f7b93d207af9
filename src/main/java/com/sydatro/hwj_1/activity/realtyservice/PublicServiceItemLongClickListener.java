/*
 * Opens the delete/replace popup on a long press of an image cell and records which image was
 * pressed.
 */
package com.sydatro.hwj_1.activity.realtyservice;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class PublicServiceItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final ThePublicServiceActivity activity;

	PublicServiceItemLongClickListener(ThePublicServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		// the last grid cell is the "add image" button, not an image
		if(position != activity.displayImages.size()){
			activity.selectedType.showAtLocation(activity.imageGrid, Gravity.BOTTOM, 0, 0);
			// The option buttons in PublicServiceClickListener read editIndex to pick which image
			// to remove or replace.
			activity.editIndex = position;
		}
		// Returning false reports the long press as unhandled to the AdapterView.
		return false;
	}

}

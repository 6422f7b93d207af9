/*
 * Returns the tapped post type to the caller, marks only that row selected, refreshes the adapter
 * and closes the screen.
 */
package com.sydatro.hwj_1.activity.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.SelectableItem;

class ClassChooseItemClickListener implements AdapterView.OnItemClickListener {
	final CircleClassChooseActivity classChooseActivity;

	ClassChooseItemClickListener(CircleClassChooseActivity classChooseActivity) {
		this.classChooseActivity = classChooseActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView textView = (TextView) view
				.findViewById(R.id.simIC_title);

		// Result code 2 carries the row's displayed title under circlepublishpost_circle_edit and
		// the type's getTitle value under id.
		Intent intent = new Intent();
		// Concatenating an empty string turns the CharSequence into a String for the extra.
		intent.putExtra("circlepublishpost_circle_edit", textView.getText()
				+ "");
		intent.putExtra("id", ((SelectableItem) classChooseActivity.postTypes.get(position))
				.getTitle());
		classChooseActivity.setResult(2, intent);

		((SelectableItem) classChooseActivity.postTypes.get(position)).setSelected(true);
		// Every other entry is cleared, so at most one type stays selected.
		for (int i = 0; i < classChooseActivity.postTypes.size(); i++) {
			if (i != position) {
				((SelectableItem) classChooseActivity.postTypes.get(i)).setSelected(false);
			}
		}
		classChooseActivity.adapter.notifyDataSetChanged();

		classChooseActivity.finish();
	}

}

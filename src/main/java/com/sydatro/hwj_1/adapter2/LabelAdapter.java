/*
 * Shows a list of texts where each row may carry a red label. Each row position indexes parallel
 * inputs: texts gives the row's text, and labelIndexes gives an Integer index into labels, where a
 * negative index means no label. getCount uses only texts, so labelIndexes must be at least as
 * long as texts.
 */
package com.sydatro.hwj_1.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydatro.hwj_1.R;

import java.util.List;

public class LabelAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List texts;
	private List labelIndexes;
	private String[] labels;

	public LabelAdapter(Context context, List texts, List labelIndexes,
			String[] labels) {
		this.context = context;
		this.texts = texts;
		this.labelIndexes = labelIndexes;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		return texts.size();
	}

	@Override
	public Object getItem(int position) {
		return this.texts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched on the first getView and reused for every later row.
		if (this.inflater == null) {
			this.inflater = ((LayoutInflater) this.context
					.getSystemService("layout_inflater"));
		}
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_item_label,
					null, false);
		}
		TextView tv1 = (TextView) convertView.findViewById(R.id.label);
		// Example: with labels {"A","B"}, index 1 shows "B" and index -1 hides the label with
		// GONE, so it takes no space. Both branches set visibility, so a recycled row never keeps
		// the previous row's label state.
		if (((Integer) this.labelIndexes.get(position)).intValue() >= 0) {
			tv1.setVisibility(View.VISIBLE);
			tv1.setText(this.labels[((Integer) this.labelIndexes.get(position))
					.intValue()]);
		} else {
			tv1.setVisibility(View.GONE);
		}
		tv1.setTextColor(Color.RED);
		((TextView) convertView.findViewById(R.id.text)).setText((CharSequence) this.texts
				.get(position));
		return convertView;
	}
}

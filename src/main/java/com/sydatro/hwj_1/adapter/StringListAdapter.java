/*
 * List adapter that shows each element of a list as one text label, caching the label view in
 * StringViewHolder. getItem returns the position, so callers read the text from their own list.
 * The list is held by reference and must be non-null for getCount.
 */
package com.sydatro.hwj_1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydatro.hwj_1.R;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {

	private ArrayList items = null;
	private Context context = null;
	private LayoutInflater inflater = null;

	public StringListAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StringViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.free_common_list_item_check, null);
			viewHolder = new StringViewHolder(this);
			viewHolder.label = (TextView) convertView
					.findViewById(R.id.libc_list_label);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (StringViewHolder) convertView.getTag();
		}
		// Elements must be CharSequence, such as String; any other type throws ClassCastException
		// here.
		viewHolder.label.setText((CharSequence) items.get(position));
		return convertView;
	}
}

/*
 * Lists ContactDetail entries as spinner-style rows that show the contact name, reusing views
 * through OptionHolder tags. setItems must supply the list before the rows are displayed. Taps on
 * the container go to a shared listener. The container's tag is the value view, and the value
 * view's tag is the row position.
 */
package com.sydatro.hwj_1.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.ContactDetail;

import java.util.ArrayList;

public class OptionListAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;
	private View.OnClickListener clickListener;
	private LayoutInflater inflater;

	public OptionListAdapter(Context context, View.OnClickListener clickListener) {
		this.context = context;
		this.clickListener = clickListener;
		this.inflater = LayoutInflater.from(context);
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OptionHolder holder = null;
		if (convertView == null) {
			holder = new OptionHolder(this);
			convertView = inflater.inflate(R.layout.item_list_spinner, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_title_view);
			holder.valueView = (TextView) convertView.findViewById(R.id.item_value_view);
			holder.container = (LinearLayout) convertView.findViewById(R.id.item_spinner_container);
			convertView.setTag(holder);
		} else {
			holder = (OptionHolder) convertView.getTag();
		}
		ContactDetail contactInfo = (ContactDetail) items.get(position);
		holder.titleView.setText(contactInfo.getContactName());
		// Two-level tag: from the container tag the listener reaches the value view, and from that
		// view's tag it reaches the row index.
		holder.valueView.setTag(position);
		holder.container.setTag(holder.valueView);
		holder.container.setOnClickListener(clickListener);
		return convertView;
	}

}

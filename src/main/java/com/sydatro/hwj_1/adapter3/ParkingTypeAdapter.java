/*
 * Lists ContactDetail entries as spinner-style rows, reusing views through ParkingTypeHolder tags.
 * setFilterType and setItems configure it, and the label is written only when the filter type is
 * "getParkingspaceType". As in the other option adapters, the container carries the value view as
 * tag and the value view carries the position.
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

public class ParkingTypeAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;
	private View.OnClickListener clickListener;
	private LayoutInflater inflater;
	/**
	 * Starts empty, so labels stay unbound until setFilterType supplies the matching value.
	 * Passing null makes getView throw on the equals call.
	 */
	private String filterType="";
	public ParkingTypeAdapter(Context context, View.OnClickListener clickListener) {
		this.context = context;
		this.clickListener = clickListener;
		this.inflater = LayoutInflater.from(context);
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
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
		ParkingTypeHolder holder = null;
		if (convertView == null) {
			holder = new ParkingTypeHolder(this);
			convertView = inflater.inflate(R.layout.item_list_spinner, null);
			holder.labelView = (TextView) convertView.findViewById(R.id.item_title_view);
			holder.valueView = (TextView) convertView.findViewById(R.id.item_value_view);
			holder.container = (LinearLayout) convertView.findViewById(R.id.item_spinner_container);
			convertView.setTag(holder);
		} else {
			holder = (ParkingTypeHolder) convertView.getTag();
		}
		// Only this exact, case-sensitive value binds the contact name. Under any other filter, a
		// reused row keeps its previous label.
		if(filterType.equals("getParkingspaceType")){
			ContactDetail contactInfo = (ContactDetail) items.get(position);
		holder.labelView.setText(contactInfo.getContactName());
		}
		holder.valueView.setTag(position);
		holder.container.setTag(holder.valueView);
		holder.container.setOnClickListener(clickListener);
		return convertView;
	}

}

/*
 * Lists ContactDetail entries as spinner-style rows labelled with their company value, reusing
 * views through ParkingSpaceHolder tags. setItems supplies the list. A container tap goes to the
 * shared listener, which finds the value view in the container's tag and the row position in the
 * value view's tag.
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

public class ParkingSpaceAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;
	private View.OnClickListener clickListener;
	private LayoutInflater inflater;
	private String filterType="";
	public ParkingSpaceAdapter(Context context, View.OnClickListener clickListener) {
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
		ParkingSpaceHolder holder = null;
		if (convertView == null) {
			holder = new ParkingSpaceHolder(this);
			// Inflates its own row layout and container id, while the title and value ids match
			// those used by the other spinner-style adapters here.
			convertView = inflater.inflate(R.layout.item_list_spinner2, null);
			holder.labelView = (TextView) convertView.findViewById(R.id.item_title_view);
			holder.valueView = (TextView) convertView.findViewById(R.id.item_value_view);
			holder.container = (LinearLayout) convertView.findViewById(R.id.item_parking_space_container);
			convertView.setTag(holder);
		} else {
			holder = (ParkingSpaceHolder) convertView.getTag();
		}
		
			ContactDetail contactInfo = (ContactDetail) items.get(position);
		// The label shows getCompany, whereas ParkingTypeAdapter shows getContactName. A null list
		// makes this call throw, even though getCount tolerates null.
		holder.labelView.setText(contactInfo.getCompany());
		
		// The position is re-tagged on each bind, so a recycled row reports its current index.
		holder.valueView.setTag(position);
		holder.container.setTag(holder.valueView);
		holder.container.setOnClickListener(clickListener);
		return convertView;
	}

}

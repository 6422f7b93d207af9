/*
 * List adapter that renders AddressInfo entries as application cards, reusing rows through
 * ApplyViewHolder. Each row shows getCity as the title, getProvince after an application-time
 * label, and a status icon chosen from getDistrict. The action button is shown in only one case.
 * The button's tag holds the row's AddressInfo so the shared click listener can tell which entry
 * was tapped.
 */
package com.sydatro.hwj_1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.AddressInfo;

import java.util.ArrayList;

public class ApplyListAdapter extends BaseAdapter {

	private ArrayList items = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	private View.OnClickListener clickListener;

	public ApplyListAdapter(Context context, ArrayList items,
			View.OnClickListener clickListener) {
		this.items = items;
		this.context = context;
		this.clickListener = clickListener;
		this.inflater = LayoutInflater.from(context);
	}
	/**
	 * Empties the caller's list in place; the list view updates only after notifyDataSetChanged is
	 * called.
	 */
	public void clear(){
		items.clear();
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the element; click handling gets the element from the action
		// button's tag instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ApplyViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.free_check_card_list_item,
					null);
			viewHolder = new ApplyViewHolder(this);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.check_card_title);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.check_card_detail);
			viewHolder.statusIcon = (ImageView) convertView
					.findViewById(R.id.check_card_status);
			viewHolder.actionButton = (TextView) convertView
					.findViewById(R.id.check_card_action);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ApplyViewHolder) convertView.getTag();
			
		}
		// Set on every bind because a recycled row still carries the previous entry's tag.
		viewHolder.actionButton.setTag(items.get(position));
		viewHolder.actionButton.setOnClickListener(clickListener);
		viewHolder.nameText.setText(((AddressInfo) items.get(position))
				.getCity());
		viewHolder.timeText.setText("申请时间："
				+ ((AddressInfo) items.get(position)).getProvince());
		// getDistrict must be non-null; "0" gives a grey icon, "1" green, and any other value red.
		String status = ((AddressInfo) items.get(position)).getDistrict();
		if (status.equals("0")) {
			viewHolder.statusIcon.setImageResource(R.drawable.check_card_grey);
			viewHolder.actionButton.setVisibility(View.GONE);
		} else if(status.equals("1")) {
			viewHolder.statusIcon.setImageResource(R.drawable.check_card_green);
			viewHolder.actionButton.setVisibility(View.GONE);
		}else{
			viewHolder.statusIcon.setImageResource(R.drawable.check_card_red);
			if(!((AddressInfo) items.get(position))
				.getDistrict().equals("1")){
				viewHolder.actionButton.setVisibility(View.VISIBLE);}
		}
		// This block sets the button's final visibility and overrides the branches above. The
		// button shows only when the status is "2" and getAddress is not "1". For example, status
		// "2" with address "0" is visible, while status "3" gets a red icon and no button.
		if(status.equals("2")){
			if (((AddressInfo) items.get(position))
					.getAddress().equals("1")){
				viewHolder.actionButton.setVisibility(View.GONE);
			}else{
				viewHolder.actionButton.setVisibility(View.VISIBLE);
			}
		}else{
			viewHolder.actionButton.setVisibility(View.GONE);
		}
		return convertView;
	}
}

/*
 * Supplies one row per element of the given list from the fragment_list_item_sidebar_6 layout.
 * When a row is new, getView inflates the layout, looks up the avatar, text fields and contact
 * action layout into a ContactViewHolder, and stores that holder as the row's tag. A recycled row
 * gets its holder back from the tag and is returned as it is. The click listener passed in is kept
 * in a field.
 */
package com.sydatro.hwj_1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.R;

import java.util.List;

public class ContactListAdapter extends BaseAdapter {
	/**
	 * Only its size is read here, so the element type does not matter to this adapter.
	 */
	private List items;
	private Context context;
	private OnClickListener clickListener;

	public ContactListAdapter(List items, Context context,
			OnClickListener clickListener) {
		super();
		this.items = items;
		this.context = context;
		this.clickListener = clickListener;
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
	public View getView(int position, View convertView, ViewGroup group) {
		ContactViewHolder holder = null;
		if (convertView == null) {
			// The holder is built before inflation; its fields stay null until the lookups below
			// run.
			holder = new ContactViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_list_item_sidebar_6, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.userPic);
			holder.nameView = (TextView) convertView.findViewById(R.id.company);
			holder.detailOne = (TextView) convertView
					.findViewById(R.id.overdueCat);
			holder.badge = (TextView) convertView.findViewById(R.id.badge);
			holder.tagView = (TextView) convertView.findViewById(R.id.age);
			holder.detailTwo = (TextView) convertView.findViewById(R.id.breed);
			holder.detailThree = (TextView) convertView
					.findViewById(R.id.status);
			holder.followIcon = (TextView) convertView
					.findViewById(R.id.contactIcon);
			holder.followText = (TextView) convertView
					.findViewById(R.id.contactText);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.contact_action);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		return convertView;
	}
}

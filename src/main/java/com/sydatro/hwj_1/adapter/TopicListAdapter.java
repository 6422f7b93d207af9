/*
 * Lists topics from ExtendedProfile entries in the cell2 layout, showing the hobby, school and job
 * values as title, subtitle and date. Two views route to the same click listener with different
 * tags: the action view carries the row position, and the whole row layout carries the entry
 * itself. A handler can therefore get either the index or the object from the clicked view.
 */
package com.sydatro.hwj_1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.ExtendedProfile;

import java.util.ArrayList;

public class TopicListAdapter extends BaseAdapter
{
	private ArrayList items = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	private OnClickListener clickListener;

	public TopicListAdapter(Context context, ArrayList items, OnClickListener clickListener)
	{
		this.items = items;
		this.context = context;
		this.clickListener = clickListener;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The list is returned by reference; changes to it need notifyDataSetChanged before the list
	 * redraws.
	 */
	public ArrayList getItems(){
		return this.items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return location;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		TopicViewHolder holder = null;
		if (convertView == null) {
			// A null parent means the row is inflated without parent layout params.
			convertView = inflater.inflate(R.layout.cell2, null); 
			holder = new TopicViewHolder(this);		
			holder.title = (TextView) convertView.findViewById(R.id.company);
			holder.subtitle = (TextView) convertView.findViewById(R.id.topic_subtitle);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.count = (TextView) convertView.findViewById(R.id.topic_count);
			holder.action = (TextView) convertView.findViewById(R.id.des);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.list_item_ln);
			convertView.setTag(holder);
		}else {
			holder = (TopicViewHolder) convertView.getTag();
		}
		// Both tags are reset on every bind so that a recycled row points at its current entry.
		holder.action.setTag(position);
		holder.action.setOnClickListener(clickListener);
		holder.title.setText(((ExtendedProfile) items.get(position)).getHobby());
		holder.subtitle.setText(((ExtendedProfile) items.get(position)).getSchool());
		holder.date.setText(((ExtendedProfile) items.get(position)).getJob());
		holder.layout.setTag(items.get(position));
		holder.layout.setOnClickListener(clickListener);
		return convertView;
	}
	
}

/*
 * Lists notices from ExtendedProfile entries in the list_notification layout. The code value
 * becomes the title, the flag value is parsed as HTML into the content, and the nickname fills the
 * footer. A NoticeViewHolder on each row's tag keeps the looked-up views. The action view carries
 * the row position as its tag, so the shared click listener can find the entry.
 */
package com.sydatro.hwj_1.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.ExtendedProfile;

import java.util.ArrayList;

public class NoticeListAdapter extends BaseAdapter
{
	private ArrayList items = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	private OnClickListener clickListener;

	public NoticeListAdapter(Context context, ArrayList items, OnClickListener clickListener)
	{
		this.items = items;
		this.context = context;
		this.clickListener = clickListener;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the list held by the adapter, not a copy; callers that change it must call
	 * notifyDataSetChanged for the list to redraw.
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
		NoticeViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_notification, null); 
			holder = new NoticeViewHolder(this);		
			holder.title = (TextView) convertView.findViewById(R.id.hometown);
			holder.content = (TextView) convertView.findViewById(R.id.gender);
			holder.action = (TextView) convertView.findViewById(R.id.des);
			holder.footer = (TextView) convertView.findViewById(R.id.occupation);
			convertView.setTag(holder);
		}else {
			holder = (NoticeViewHolder) convertView.getTag();
		}
		holder.action.setTag(position);
		holder.action.setOnClickListener(clickListener);
		holder.title.setText(((ExtendedProfile) items.get(position)).getCode());
		// Html.fromHtml turns markup in the flag string into styled text, e.g. a bold tag renders
		// as bold.
		holder.content.setText(Html.fromHtml(((ExtendedProfile) items.get(position)).getFlag()));
		holder.footer.setText(((ExtendedProfile) items.get(position)).getNickname());
		return convertView;
	}
	
}

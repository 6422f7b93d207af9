/*
 * Lists ConfigEntry items in the item_textview layout, showing each entry's value as the title and
 * its type as the subtitle. The two views are cached in a TextViewHolder on the row's tag.
 */
package com.sydatro.hwj_1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.ConfigEntry;

import java.util.ArrayList;

public class TextListAdapter extends BaseAdapter 
{
	private ArrayList items = null;
	private Context context = null;
	private LayoutInflater inflater = null;

	public TextListAdapter(Context context, ArrayList text)
	{
		this.items = text;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Empties the list passed to the constructor, which is the same object the caller holds; the
	 * host must call notifyDataSetChanged afterwards so the view drops its rows.
	 */
	public void clear(){
		this.items.clear();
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
		TextViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_textview, null); 
			holder = new TextViewHolder(this);		
			holder.title = (TextView) convertView.findViewById(R.id.hometown);
			holder.subtitle = (TextView) convertView.findViewById(R.id.gender);
			convertView.setTag(holder);
		}else {
			holder = (TextViewHolder) convertView.getTag();
		}
		// Values are read again on each bind, so a recycled row always shows the entry at its new
		// position.
		holder.title.setText(((ConfigEntry) items.get(position)).getValue());
		holder.subtitle.setText(((ConfigEntry) items.get(position)).getType());
		return convertView;
	}

}

/*
 * Backs a list or grid of ShopInfo rows. getView inflates fragment_list_item_4 only when no
 * recycled row is passed in, and stores the looked-up title and image views in a GridViewHolder
 * set as the row's tag. On every call it writes the entry's area code and shows or hides the image
 * by the entry's level. The list given to the constructor is kept by reference, so changes to it
 * appear once the host refreshes.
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
import com.sydatro.hwj_1.model.ShopInfo;

import java.util.ArrayList;

public class CheckListAdapter extends BaseAdapter
{
	/**
	 * Holds ShopInfo objects; getView casts each element, so an element of any other type throws
	 * when its row is bound.
	 */
	private ArrayList items = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	
	public CheckListAdapter(Context context, ArrayList arrayList) {
		super();
		this.items = arrayList;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		GridViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_list_item_4, null); 
			holder = new GridViewHolder(this);		
			holder.title = (TextView) convertView.findViewById(R.id.check_title);
			holder.image = (ImageView) convertView.findViewById(R.id.partner);
			convertView.setTag(holder);
		}else {
			holder = (GridViewHolder) convertView.getTag();
		}
		holder.title.setText(((ShopInfo) items.get(position)).getAreaCode());
		// Only the exact string "1" shows the image; every other level hides it with GONE, so it
		// takes no space in the row.
		if(((ShopInfo) items.get(position)).getLevel().equals("1")){
			holder.image.setVisibility(View.VISIBLE);
		}else{
			holder.image.setVisibility(View.GONE);
		}
		return convertView;
	}

}

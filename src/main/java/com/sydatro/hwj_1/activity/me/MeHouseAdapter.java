/*
 * Feeds a list of ParamInfo rows for choosing a building, unit or room. setType picks which field
 * of each row is displayed, and setItems replaces the backing list. Each row's clickable layout
 * carries the row position through tags, so the one shared click listener can tell which row was
 * tapped.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.ParamInfo;

import java.util.ArrayList;

/**
 * 个人房屋楼号信息填写数据适配器
 * 
 * 
 */
public class MeHouseAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Raw list of ParamInfo rows; null is allowed and reports zero rows.
	 */
	private ArrayList items;

	private View.OnClickListener clickListener;
	/** 区别楼号还是单做ID */
	private String type = "";

	public MeHouseAdapter(Context context, View.OnClickListener clickListener) {
		this.context = context;
		this.clickListener = clickListener;
		inflater = LayoutInflater.from(context);
	}

	public void setType(String type) {
		this.type = type;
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
		MeHouseViewHolder viewHolder = null;
		// Rows are recycled. A new row inflates the layout and caches its children in a
		// MeHouseViewHolder stored as the view's tag, while a reused row reads that holder back.
		if (convertView == null) {
			viewHolder = new MeHouseViewHolder(this);
			convertView = inflater.inflate(R.layout.me_house_item, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.me_me_my_house_name_info);
			viewHolder.positionView = (TextView) convertView.findViewById(R.id.me_me_my_house_name_positon);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.me_me_my_house_bld_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MeHouseViewHolder) convertView.getTag();
		}
		// Any type other than these three leaves nameView's text unchanged.
		if (type.equals("buildings")) {
			viewHolder.nameView.setText(((ParamInfo) items.get(position)).getCode());
		} else if (type.equals("chambers")) {
			viewHolder.nameView.setText(((ParamInfo) items.get(position)).getValue());
		} else if (type.equals("rooms")) {
			viewHolder.nameView.setText(((ParamInfo) items.get(position)).getUnit());
		}
		// Tag chain is layout to positionView to Integer position, so a listener given the layout
		// reaches the row index with two getTag calls.
		viewHolder.positionView.setTag(position);
		viewHolder.layout.setTag(viewHolder.positionView);
		viewHolder.layout.setOnClickListener(clickListener);
		return convertView;
	}
}

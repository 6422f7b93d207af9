/*
 * Shows HintInfo entries in the cell4 layout, with the footer value as title and the content value
 * as subtitle, styled by the hint value. Each time a row is inflated, the adapter records that
 * row's text colors in shared fields. Hint "1" rows use those recorded colors, and every other
 * hint uses tx_btn_normal_sliding_menu. The icon shows a flower for "1" and the launcher image for
 * "0", and is hidden for "-1" and any other value.
 */
package com.sydatro.hwj_1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.HintInfo;

import java.util.ArrayList;

public class StatusListAdapter extends BaseAdapter 
{
	private ArrayList items = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Shared by all rows; each inflation of cell4 overwrites it together with titleColors.
	 */
	private ColorStateList titleColors = null;
	private ColorStateList subtitleColors = null;

	public StatusListAdapter(Context context, ArrayList items)
	{
		this.items = items;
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		StatusViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell4, null); 
			holder = new StatusViewHolder(this);		
			holder.title = (TextView) convertView.findViewById(R.id.name);
			holder.subtitle = (TextView) convertView.findViewById(R.id.breed);
			holder.icon = (ImageView) convertView.findViewById(R.id.ok);
			// Read before any color is set, these are the layout's own colors, which hint "1" rows
			// need to undo a grey color left on a recycled row.
			titleColors = holder.title.getTextColors();
			subtitleColors = holder.subtitle.getTextColors();
			convertView.setTag(holder);
		}else {
			holder = (StatusViewHolder) convertView.getTag();
		}
		HintInfo hit =(HintInfo) items.get(position);
		String hint=hit.getHint();
		// Rows with hint "0" and rows with any value other than "1" get the same color.
		if(hint.equals("1")){
			holder.title.setTextColor(titleColors);
			holder.subtitle.setTextColor(subtitleColors);
		}else if(hint.equals("0")){
			holder.title.setTextColor(context.getResources().getColor(R.color.tx_btn_normal_sliding_menu));
			holder.subtitle.setTextColor(context.getResources().getColor(R.color.tx_btn_normal_sliding_menu));
		}else{
			holder.title.setTextColor(context.getResources().getColor(R.color.tx_btn_normal_sliding_menu));
			holder.subtitle.setTextColor(context.getResources().getColor(R.color.tx_btn_normal_sliding_menu));
		}
		holder.title.setText(((HintInfo) items.get(position)).getFooter());
		holder.subtitle.setText(((HintInfo) items.get(position)).getContent());
		// The icon choice reads the hint again: e.g. "0" shows the launcher icon, while "-1" hides
		// it.
		if (((HintInfo) items.get(position)).getHint().equals("1")) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.ic_launcher_flower);
		} else if (((HintInfo) items.get(position)).getHint().equals("-1")) {
			holder.icon.setVisibility(View.GONE);
		} else if (((HintInfo) items.get(position)).getHint().equals("0")) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.ic_launcher);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		return convertView;
	}

}

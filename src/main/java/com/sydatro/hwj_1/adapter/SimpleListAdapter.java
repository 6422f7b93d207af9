/*
 * List adapter that acts as a selection list: it shows each SelectableItem's subtitle and reveals
 * a detail view only for selected items. Rows are reused through SimpleViewHolder. Visibility is
 * set on every bind so a recycled row doesn't keep the previous item's mark.
 */
package com.sydatro.hwj_1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.SelectableItem;

import java.util.List;

public class SimpleListAdapter extends BaseAdapter{

	private List items;
	private Context context;
	
	public SimpleListAdapter(List items,Context context){
		this.items = items;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// The list must be non-null; it is read by reference, so caller changes appear after
		// notifyDataSetChanged.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, so callers look the item up in their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleViewHolder viewHolder = null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.free_list_item_simple, null);
			viewHolder = new SimpleViewHolder(this);
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.simIC_title);
			viewHolder.detailView = (TextView)convertView.findViewById(R.id.simIC_text);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (SimpleViewHolder)convertView.getTag();
		}
		viewHolder.titleView.setText(((SelectableItem)items.get(position)).getSubtitle());
		// A selected item shows the detail view, and an unselected one hides it.
		if(((SelectableItem)items.get(position)).isSelected()){
			viewHolder.detailView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.detailView.setVisibility(View.GONE);
		}
		return convertView;
	}

}

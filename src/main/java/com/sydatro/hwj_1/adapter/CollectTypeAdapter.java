/*
 * Labels collection categories: each ExtendedProfile's tag is mapped to one of three fixed display
 * strings and shown in a fragment_category row. The row's TextView is found once and cached in a
 * CollectTypeViewHolder on the row's tag.
 */
package com.sydatro.hwj_1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.ExtendedProfile;

import java.util.ArrayList;

public class CollectTypeAdapter extends BaseAdapter
{
	private ArrayList items = null;
	private Context context = null;
	private LayoutInflater inflater = null;

	public CollectTypeAdapter(Context context, ArrayList arrayList)
	{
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
		CollectTypeViewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent gives the row no parent layout params; this only runs
			// when the list has no recycled row to pass in.
			convertView = inflater.inflate(R.layout.fragment_category, null); 
			holder = new CollectTypeViewHolder(this);		
			holder.label = (TextView) convertView.findViewById(R.id.textview_label);
			convertView.setTag(holder);
		}else {
			holder = (CollectTypeViewHolder) convertView.getTag();
		}
		// The three tags are matched exactly; a tag outside them sets no text, so a recycled row
		// keeps the label it showed before.
		if(((ExtendedProfile) items.get(position)).getTag().equals("COLLECT_POST")){
			holder.label.setText("圈子");
		}else if(((ExtendedProfile) items.get(position)).getTag().equals("COLLECT_NOTICE")){
			holder.label.setText("公告资讯");
		}else if(((ExtendedProfile) items.get(position)).getTag().equals("COLLECT_COMMUNITY_CIRCUM_INFO")){
			holder.label.setText("社区周边");
		}
		return convertView;
	}
	
}

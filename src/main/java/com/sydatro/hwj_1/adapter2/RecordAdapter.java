/*
 * Lists LinkItem entries as rows with three texts and a clickable container. Views are cached in a
 * RecordViewHolder stored in each row's tag. The shared click listener is attached to every row's
 * container, and that container's tag is set to the row's LinkItem, so one listener can serve all
 * rows. A null list counts as empty.
 */
package com.sydatro.hwj_1.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.LinkItem;

import java.util.List;

public class RecordAdapter extends BaseAdapter {

	private List items;
	
	private Context context;
	private View.OnClickListener clickListener;

	public RecordAdapter(List items, Context context,
			View.OnClickListener clickListener) {

		this.items = items;
		this.context = context;
		this.clickListener = clickListener;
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
		RecordViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_record, null);
			holder = new RecordViewHolder(this);
			// The layout's first text id feeds detailText and the third feeds titleText, so the
			// title appears in the third text slot of the layout.
			holder.detailText = (TextView) convertView
					.findViewById(R.id.record_text1);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.record_text2);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.text3);
			holder.extraText = (TextView) convertView
					.findViewById(R.id.text4);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.member_info);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		// The entry's title, URL and icon strings fill the title, subtitle and detail texts.
		LinkItem item = (LinkItem) this.items.get(position);
		holder.titleText.setText(((LinkItem) this.items.get(position))
				.getTitle());
		holder.subtitleText.setText(((LinkItem) this.items.get(position))
				.getUrl());
		holder.detailText.setText(((LinkItem) this.items.get(position))
				.getIcon());
		// The tag is reset on each bind, or a recycled container would hand the previously shown
		// item to the listener.
		holder.container.setTag(item);
		holder.container.setOnClickListener(clickListener);
		return convertView;
	}

}

/*
 * Binds PersonInfo records into info rows, reusing views tagged with an InfoHolder. getView resets
 * the avatar placeholder on reuse, hides the badge, loads the avatar and fills four text views
 * from PersonInfo getters. The row container and photo share one click listener and carry the row
 * position as tag.
 */
package com.sydatro.hwj_1.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.PersonInfo;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.List;

public class InfoListAdapter extends BaseAdapter {
	private List items = null;
	private Context context;
	private View.OnClickListener clickListener;
	private ImageSpecialLoader imageLoader;

	public InfoListAdapter(List items, Context context, View.OnClickListener clickListener,
			ImageSpecialLoader imageLoader) {
		this.items = items;
		this.context = context;
		this.clickListener = clickListener;
		this.imageLoader = imageLoader;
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
		InfoHolder holder = null;
		if (convertView == null) {
			holder = new InfoHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_info, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.info_photo_view);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_text_view1);
			holder.titleView = (TextView) convertView.findViewById(R.id.like_view);
			holder.badgeView = (TextView) convertView.findViewById(R.id.badge_view);
			holder.tagView = (TextView) convertView.findViewById(R.id.item_tag_view1);
			holder.detailView = (TextView) convertView.findViewById(R.id.item_text_view2);
			holder.valueView = (TextView) convertView.findViewById(R.id.item_text_view3);
			holder.actionView = (TextView) convertView.findViewById(R.id.action_view);
			holder.statusView = (TextView) convertView.findViewById(R.id.status_view);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.info_detail);
			convertView.setTag(holder);
		} else {
			holder = (InfoHolder) convertView.getTag();
			// Resets the placeholder so a reused row shows a default image until this row's avatar
			// loads.
			holder.photo.setImageResource(R.drawable.mysns_allfriends_man);
		}
		// Hidden on every bind. No path in this adapter ever shows the badge.
		holder.badgeView.setVisibility(View.GONE);
		PersonInfo itemInfo = (PersonInfo) items.get(position);
		// Uses the loader overload without a position. The birthday value is the image path after
		// the fixed prefix, requested at 60 by 60.
		imageLoader.loadImage(holder.photo, 60, 60, "https://203.0.113.10:8888/sns/" + itemInfo.getBirthday());
		// The name, title, detail and value text come from gender, hometown, city and occupation,
		// in that order.
		holder.nameView.setText(itemInfo.getGender());
		holder.titleView.setText(itemInfo.getHometown());
		holder.detailView.setText(itemInfo.getCity());
		holder.valueView.setText(itemInfo.getOccupation());
		// Position tags are rewritten on each bind, so a recycled row reports its current index to
		// the listener.
		holder.container.setTag(position);
		holder.container.setOnClickListener(clickListener);
		holder.photo.setTag(position);
		holder.photo.setOnClickListener(clickListener);
		return convertView;
	}

}

/*
 * Binds BookInfo records into follow rows, reusing views through FollowHolder tags. The list is
 * fixed at construction. getView resets the avatar placeholder on reused rows, then sets the
 * follow label and button background from the summary code. It fills the name, distance and age
 * text from other BookInfo getters and hides the flag, tag and badge views. The photo, container
 * and follow button share one click listener and carry the BookInfo object itself as tag, not the
 * position.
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
import com.sydatro.hwj_1.model.BookInfo;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.List;

public class FollowListAdapter extends BaseAdapter {
	private Context context;
	private View.OnClickListener clickListener;
	private List items = null;
	private ImageSpecialLoader imageLoader;

	public FollowListAdapter(List items, Context context, View.OnClickListener clickListener,
			ImageSpecialLoader imageLoader) {
		this.items = items;
		this.context = context;
		this.clickListener = clickListener;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {

		// The list passed to the constructor must be non-null, because its size is read without a
		// check.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FollowHolder holder = null;
		if (convertView == null) {
			holder = new FollowHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_follow, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.item_photo_view);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_text_view1);
			holder.flagView = (TextView) convertView.findViewById(R.id.like_view);
			holder.badgeView = (TextView) convertView.findViewById(R.id.badge_view);
			holder.tagView = (TextView) convertView.findViewById(R.id.item_tag_view1);
			holder.distanceView = (TextView) convertView.findViewById(R.id.item_text_view2);
			holder.ageView = (TextView) convertView.findViewById(R.id.item_text_view3);
			holder.followButton = (TextView) convertView.findViewById(R.id.follow_button);
			holder.followStatusView = (TextView) convertView.findViewById(R.id.follow_status_view);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.detail);
			convertView.setTag(holder);
		} else {

			holder = (FollowHolder) convertView.getTag();
			// Shows a placeholder until the loader delivers the new avatar, so a recycled row does
			// not keep showing the previous person's photo.
			holder.photo.setImageResource(R.drawable.mysns_allfriends_man);
		}
		// follow state: "0" not followed, "1" followed, "2" registered
		if (((BookInfo) items.get(position)).getSummary() != null) {
			if (((BookInfo) items.get(position)).getSummary().equals("0")) {
				holder.followStatusView.setText("关注");
				holder.followButton.setBackgroundResource(R.drawable.sns_allfriends_attentionbg);
			} else if (((BookInfo) items.get(position)).getSummary().equals("1")) {
				holder.followStatusView.setText("已关注");
				holder.followButton.setBackgroundResource(R.drawable.sns_allfriends_alreadybg);

			} else if (((BookInfo) items.get(position)).getSummary().equals("2")) {
				holder.followStatusView.setText("已注册");
				holder.followButton.setBackgroundResource(R.color.sns_yellow_highlight);
			}

		}
		holder.badgeView.setVisibility(View.GONE);
		// The publisher value is appended to a fixed server prefix as the avatar path and
		// requested at 60 by 60.
		imageLoader.loadImage(position, holder.photo, 60, 60,
				"https://203.0.113.10:8888/sns/" + ((BookInfo) items.get(position)).getPublisher());
		holder.nameView.setText(((BookInfo) items.get(position)).getAuthor());
		holder.flagView.setVisibility(View.GONE);
		holder.tagView.setVisibility(View.GONE);
		// Distance text is empty when StringUtil.isNull holds for the price. Otherwise it is the
		// price plus an "m" suffix, so "350" shows as "350m".
		if (StringUtil.isNull(((BookInfo) items.get(position)).getPrice())) {
			holder.distanceView.setText("");
		} else {
			holder.distanceView.setText(((BookInfo) items.get(position)).getPrice() + "m");
		}
		// Age text is the cover URL value plus the fixed suffix, or empty when StringUtil.isNull
		// holds for it.
		if (StringUtil.isNull(((BookInfo) items.get(position)).getCoverUrl())) {
			holder.ageView.setText("");
		} else {
			holder.ageView.setText(((BookInfo) items.get(position)).getCoverUrl() + "岁");
		}
		// The listener receives the BookInfo object through getTag rather than a row index.
		holder.photo.setTag(items.get(position));
		holder.photo.setOnClickListener(clickListener);
		holder.container.setTag(items.get(position));
		holder.container.setOnClickListener(clickListener);
		holder.followButton.setTag(items.get(position));
		holder.followButton.setOnClickListener(clickListener);
		return convertView;
	}

}

/*
 * Shows friend requests as UserProfile rows inside a SwipeListView. The list arrives through
 * setItems rather than the constructor, and getCount reports 0 until then. getView binds the name,
 * city, mobile and avatar, then sets the status button and the row's enabled state from the
 * company value. For pending requests, the hobby value chooses between two labels. All three
 * clickable views carry the row position as their tag and share one listener. Each finished row is
 * handed to the list view's prepareItemView.
 */
package com.sydatro.hwj_1.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.UserProfile;
import com.sydatro.hwj_1.view.utils.SwipeListView;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

public class FriendRequestAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;
	/**
	 * Kept only so that every row getView returns can be passed to prepareItemView.
	 */
	private SwipeListView listView;
	private LayoutInflater inflater;
	private ImageSpecialLoader imageLoader;
	private OnClickListener clickListener;

	public FriendRequestAdapter(Context context, 
			OnClickListener clickListener,
			SwipeListView listView, 
			ImageSpecialLoader imageLoader) {
		super();
		this.context = context;
		this.clickListener = clickListener;
		this.listView = listView;
		this.imageLoader = imageLoader;
		// The inflater is created once from the context and reused by every getView call.
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so the caller must trigger
	 * the refresh. A null list gives zero rows.
	 */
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
		
		FriendRequestViewHolder holder;
		
		if (convertView == null) {
			holder = new FriendRequestViewHolder(this);
			
			convertView = inflater
					.inflate(R.layout.adapter_friend_request, null);
			
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.adapter_friend_request_container);
			
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.nickname_text);
			holder.signature = (TextView) convertView
					.findViewById(R.id.city_text);
			holder.statusButton = (TextView) convertView
					.findViewById(R.id.adapter_friend_request_status_button);
			
			holder.actionButton = (TextView) convertView
					.findViewById(R.id.action_button);
			
			holder.remark = (TextView) convertView
					.findViewById(R.id.remark_text);
			convertView.setTag(holder);
			
		} else {
			holder = (FriendRequestViewHolder) convertView.getTag();
		}
		
		// The cast requires every item to be a UserProfile; any other type throws
		// ClassCastException here.
		UserProfile profile = (UserProfile) items.get(position);
		
		holder.nickname.setText(profile.getNickname());
		holder.signature.setText(profile.getCity());	
		holder.remark.setText(profile.getMobile());
		// The avatar is requested on every bind, keyed by position, with the head picture value
		// appended to the fixed server base path.
		imageLoader.loadImage(
				Integer.valueOf(position), 
				holder.avatar, 
				60, 
				60,
				"https://203.0.113.10:8888/sns/" + profile.getHeadPic());
		// The container is re-enabled on every bind because the accepted and rejected branches
		// disable it. Without this, a reused row would stay disabled for a pending request.
		holder.container.setEnabled(true);
		// request state: "0" pending, "1" accepted, "-1" rejected, "2" under verification
		if (profile.getCompany().equals("0")) { 
			// For a pending request, hobby "1" shows a disabled submitted label in white on grey.
			// Hobby "0", null or any other value shows the enabled agree button on the album
			// background.
			if (profile.getHobby()!=null && profile.getHobby().equals("1")) {
				holder.statusButton.setText("已提交");
				holder.statusButton.setTextColor(context.getResources().getColor(R.color.white));
				holder.statusButton.setBackgroundResource(R.color.button_album_bg_gray);
				holder.statusButton.setEnabled(false);
			} else if (profile.getHobby()!=null && profile.getHobby().equals("0")) { 
				holder.statusButton.setText("同意");	
				holder.statusButton.setBackgroundResource(R.drawable.button_album_bg);
				holder.statusButton.setEnabled(true);
			} else {
				holder.statusButton.setText("同意");	
				holder.statusButton.setBackgroundResource(R.drawable.button_album_bg);
				holder.statusButton.setEnabled(true);
			}
		} else if (profile.getCompany().equals("1")) {
			holder.statusButton.setText("已同意");
			holder.statusButton.setTextColor(context.getResources().getColor(R.color.white));
			holder.statusButton.setBackgroundResource(R.color.button_album_bg_gray);
			holder.statusButton.setEnabled(false);
			// Accepted and rejected requests also disable the whole row container, while state "2"
			// disables only the button.
			holder.container.setEnabled(false);
		} else if (profile.getCompany().equals("-1")) {
			holder.statusButton.setText("已拒绝");
			holder.statusButton.setTextColor(context.getResources().getColor(R.color.white));
			holder.statusButton.setBackgroundResource(R.color.button_album_bg_gray);
			holder.statusButton.setEnabled(false);
			holder.container.setEnabled(false);
		} else if (profile.getCompany().equals("2")) {
			holder.statusButton.setText("认证中");
			holder.statusButton.setTextColor(context.getResources().getColor(R.color.white));
			holder.statusButton.setBackgroundResource(R.color.button_album_bg_gray);
			holder.statusButton.setEnabled(false);
		}
		// The same position tag is set on three views, so the listener must check which view was
		// tapped and can then fetch the profile with getItem.
		holder.statusButton.setTag(Integer.valueOf(position));
		holder.statusButton.setOnClickListener(clickListener);

		holder.container.setTag(Integer.valueOf(position));
		holder.container.setOnClickListener(clickListener);
		
		holder.actionButton.setTag(Integer.valueOf(position));
		holder.actionButton.setOnClickListener(clickListener);
		
		// Runs after all binding, on new and reused rows alike.
		listView.prepareItemView(convertView);
		
		return convertView;
	}

}

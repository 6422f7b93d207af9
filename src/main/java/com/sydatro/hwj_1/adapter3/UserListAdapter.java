/*
 * Binds UserProfile items into user rows with a nickname, city, sex, age, avatar and invite
 * button. The inflater is created once in the constructor. getView caches the child views in a
 * UserViewHolder tag and rebinds them on reuse. The invite button carries the whole UserProfile as
 * its tag, so the shared click listener receives the record directly rather than a position.
 */
package com.sydatro.hwj_1.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.UserProfile;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	private ImageSpecialLoader imageLoader;
	private OnClickListener clickListener;

	public UserListAdapter(Context context, 
			ArrayList items,
			ImageSpecialLoader imageLoader,
			OnClickListener clickListener) {
		super();
		this.context = context;
		this.items = items;
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
		inflater = LayoutInflater.from(context);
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
		
		UserViewHolder holder;
		
		if (convertView == null) {
			holder = new UserViewHolder(this);
			
			convertView = inflater.inflate(R.layout.adapter_friend_user, null);
			
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname_text);
			holder.city = (TextView) convertView.findViewById(R.id.city_text);
			holder.occupation = (TextView) convertView.findViewById(R.id.occupation_text);
			holder.age = (TextView) convertView.findViewById(R.id.age_text);
			holder.inviteButton = (TextView) convertView.findViewById(R.id.adapter_friend_user_invite_button);
			
			convertView.setTag(holder);
			
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}
		
		// The cast requires every item to be a UserProfile.
		UserProfile profile = (UserProfile) items.get(position);
		
		holder.nickname.setText(profile.getNickname());
		
		holder.city.setText(profile.getCity());
		
		// The view found as occupation_text displays the sex value.
		holder.occupation.setText(profile.getSex());
		
		// The age is followed by a fixed suffix character, so an age of 25 shows as "25" plus that
		// character. Concatenation also turns a null age into "null".
		holder.age.setText(profile.getAge() + "岁");
		
		// The avatar is requested on every bind, keyed by position, with the head picture value
		// appended to the fixed server base path.
		imageLoader.loadImage(
				Integer.valueOf(position),
				holder.avatar,
				60,
				60,
				"https://203.0.113.10:8888/sns/" + profile.getHeadPic());

		holder.inviteButton.setTag(profile);
		holder.inviteButton.setOnClickListener(clickListener);
		
		return convertView;
	}

}

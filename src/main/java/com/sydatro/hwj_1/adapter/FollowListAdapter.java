/*
 * Shows PersonInfo entries as follow rows. getView inflates fragment_list_item_sidebar_2 for new
 * rows and reuses the cached FollowViewHolder otherwise. It then fills the name and detail text,
 * loads a 60 by 60 avatar from a server path, and sets the follow button state. The follow action
 * and the avatar both carry the row position as their tag and share one click listener, so the
 * host resolves the clicked entry from the tag.
 */
package com.sydatro.hwj_1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.PersonInfo;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.List;

public class FollowListAdapter extends BaseAdapter{
	private List items=null;
	private Context context=null;
	private OnClickListener clickListener;
	private ImageSpecialLoader imageLoader;

	public FollowListAdapter(List items,Context context, OnClickListener clickListener,ImageSpecialLoader imageLoader) {
		super();
		this.items = items;
		this.context = context;
		this.clickListener = clickListener;
		this.imageLoader=imageLoader;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before its data arrives.
		return items ==null ? 0:items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		FollowViewHolder holder=null;
		if(convertView==null){
		holder=new FollowViewHolder(this);
		convertView=LayoutInflater.from(context)
		.inflate(R.layout.fragment_list_item_sidebar_2, null);
		holder.avatar=(ImageView) convertView.findViewById(R.id.avatar);
		holder.nameView=(TextView) convertView.findViewById(R.id.company);
		holder.detailOne=(TextView) convertView.findViewById(R.id.overdueCat);
		holder.badge=(TextView) convertView.findViewById(R.id.badge);
		holder.tagView=(TextView) convertView.findViewById(R.id.age);
		holder.detailTwo=(TextView) convertView.findViewById(R.id.breed);
		holder.detailThree=(TextView) convertView.findViewById(R.id.status);
		holder.followIcon=(TextView) convertView.findViewById(R.id.followIcon);
		holder.followText=(TextView) convertView.findViewById(R.id.followText);
		holder.layout=(RelativeLayout) convertView.findViewById(R.id.follow_action);
		convertView.setTag(holder);
		}else{
		holder=(FollowViewHolder) convertView.getTag();
		// A reused row still shows the previous entry's avatar, so it is reset to the placeholder
		// before the new image loads.
		holder.avatar.setImageResource(R.drawable.img_placeholder_default);
		}
		// The badge is hidden on every row, new or recycled.
		holder.badge.setVisibility(View.GONE);
		PersonInfo  personInfo=(PersonInfo) items.get(position);
		// no follow action on the current member's own entry
		if (personInfo.getName().equals(HuiWanJiaApplication.getStringPref("member_no"))) {
			holder.layout.setVisibility(View.GONE);
		} else {
			holder.layout.setVisibility(View.VISIBLE);
		}
		// The URL is the fixed server prefix plus the entry's getBirthday value, and both width
		// and height are passed as 60.
		imageLoader.loadImage(holder.avatar,60,60,"https://203.0.113.10:8888/sns/" + personInfo.getBirthday());
		// "1" sets the followed icon and text, and "0" sets the follow icon and text; any other
		// value changes neither.
		if (personInfo.getIncome().equals("1")) {
			holder.followIcon.setBackgroundResource(R.drawable.btn_follow);
			holder.followText.setText("已关注");
		} else if (personInfo.getIncome().equals("0")) {
			holder.followIcon.setBackgroundResource(R.drawable.btn_non_follow);
			holder.followText.setText("关注");
		}
		holder.nameView.setText(personInfo.getGender());
		holder.detailOne.setText(personInfo.getHometown());
		holder.detailTwo.setText(personInfo.getCity());
		holder.detailThree.setText(personInfo.getOccupation());
		// The position is boxed to an Integer as the tag, e.g. row 3 carries 3.
		holder.layout.setTag(position);
		holder.layout.setOnClickListener(clickListener);
		holder.avatar.setTag(position);
		holder.avatar.setOnClickListener(clickListener);
		return convertView;
	}

}

/*
 * Lays out MemberInfo entries as square photo tiles, each with a flag icon and a name. Each row
 * recycles its views through a PhotoViewHolder in the view tag. Every bind sizes the tile's
 * container to a third of the application's screen width, then asks the ImageSpecialLoader to load
 * the member's picture into the photo view, keyed by position. getItem returns the position rather
 * than the MemberInfo.
 */
package com.sydatro.hwj_1.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.MemberInfo;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
	
	private List items; // 图片 | icon | 名字 
	private ImageSpecialLoader imageLoader;
	private Context context;

	public PhotoAdapter(List items, Context context,
			ImageSpecialLoader imageLoader) {

		this.items = items;
		this.context = context;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		PhotoViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_photo, null);
			holder = new PhotoViewHolder(this);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.photo_container);
			holder.photo = (ImageView) convertView
					.findViewById(R.id.photo_img);
			holder.flagIcon = (ImageView) convertView
					.findViewById(R.id.photo_flag);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.photo_name);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		// Width and height are both screenWidth / 3 with integer division, so 1080 gives 360 by
		// 360 and three tiles fit across; the sizing is applied on every bind.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				HuiWanJiaApplication.screenWidth / 3,
				HuiWanJiaApplication.screenWidth / 3);
		holder.container.setLayoutParams(params);
		
		// Both target dimensions come from the same home_photo_width resource, so the image is
		// requested square; the request path ends with the member's name.
		this.imageLoader.loadImage(position, holder.photo,
				(int) this.context.getResources().getDimension(R.dimen.home_photo_width),
				(int) this.context.getResources().getDimension(R.dimen.home_photo_width),
				"https://203.0.113.10:8888/sns/"
						+ ((MemberInfo) this.items.get(position)).getName());
		// The flag is shown only when the member has a non-null token.
		if ( ((MemberInfo) this.items.get(position)).getToken() == null)
			holder.flagIcon.setVisibility(View.GONE);
		else
			holder.flagIcon.setVisibility(View.VISIBLE);
		// A null nickname shows a fixed fallback string in place of the name.
		if (((MemberInfo) this.items.get(position)).getNickname() == null) {
			holder.nameText.setText("获取名称失败");
		} else {
			holder.nameText.setText(((MemberInfo) this.items.get(position))
					.getNickname());
		}
		return convertView;

	}
}

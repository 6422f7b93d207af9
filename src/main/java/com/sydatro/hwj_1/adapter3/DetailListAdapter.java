/*
 * Fills each list row from the ProfileBean at the same index of the list passed to the
 * constructor. getView inflates the row once, stores its child views in an ItemHolder and keeps
 * that holder as the view's tag. When the list reuses a row, getView reads the holder back from
 * the tag and rebinds it. The avatar is requested through the shared ImageSpecialLoader, keyed by
 * position. The row's action view holds the position as its tag, so the outside click listener can
 * tell which row was tapped.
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
import com.sydatro.hwj_1.model.ProfileBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.List;

public class DetailListAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return items.size();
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

		ItemHolder holder = null;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_detail_list, null);
			holder = new ItemHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.nickname_text);
			holder.detailView = (TextView) convertView.findViewById(R.id.action_button);
			
			holder.photoView = (ImageView) convertView.findViewById(R.id.head_image);
			holder.distanceView = (TextView) convertView.findViewById(R.id.city_text);
			holder.ageView = (TextView) convertView.findViewById(R.id.occupation_text);
			holder.tagView = (TextView) convertView.findViewById(R.id.age_text);

			convertView.setTag(holder);

		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		
		// The image placeholder depends on the phone value. A null phone clears any drawable a
		// reused row still shows and sets the loading background. Otherwise the background is
		// removed so the loaded image shows on its own.
		if(((ProfileBean) items.get(position)).getPhone() == null) {
			holder.photoView.setImageDrawable(null);
			holder.photoView.setBackgroundResource(R.drawable.smile_loading);
		} else {
			holder.photoView.setBackgroundResource(0);
		}
		
		// Appending "" turns a null name into the text "null" instead of passing null to setText.
		// The same applies to the three fields below.
		holder.nameView.setText(((ProfileBean) items.get(position)).getName() + "");
		if (((ProfileBean) items.get(position)).getPhone() != null) {
			// The position boxed as an Integer is the request key, and the two 60s are passed as
			// given. The image path is the phone value appended to a fixed server base path.
			imageLoader.loadImage(
					Integer.valueOf(position),
					holder.photoView, 
					60, 
					60,
					"https://203.0.113.10:8888/sns/" + ((ProfileBean) items.get(position)).getPhone());
		}
		holder.distanceView.setText(((ProfileBean) items.get(position)).getAddress()+""); 
		holder.ageView.setText(((ProfileBean) items.get(position)).getEmail() + ""); 
		holder.tagView.setText(((ProfileBean) items.get(position)).getAvatar() + ""); 
		
		// The boxed position tag is what the shared listener reads to find which row's button
		// fired.
		holder.detailView.setTag(
				Integer.valueOf(position));
		holder.detailView.setOnClickListener(clickListener);
		
		return convertView;
	}

	/**
	 * The list must hold ProfileBean objects, because getView casts each item. getCount calls
	 * size() on the list without a check, so the list must not be null.
	 */
	public DetailListAdapter(
			List items, 
			Context context,
			OnClickListener clickListener,
			ImageSpecialLoader imageLoader) {
		super();
		this.items = items;
		this.context = context;
		this.clickListener = clickListener;
		this.imageLoader = imageLoader;
	}

	private List items;
	private Context context;
	private ImageSpecialLoader imageLoader;
	private OnClickListener clickListener;
	
}

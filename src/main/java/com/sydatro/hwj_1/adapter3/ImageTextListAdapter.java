/*
 * Shows DetailBean records as image rows with a title, subtitle and optional check mark, reusing
 * views through ImageTextHolder tags. The list comes in through the constructor. getView resets
 * the photo placeholder on reuse, then binds the text, the check mark's visibility and the image.
 * No click listeners are attached here.
 */
package com.sydatro.hwj_1.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.DetailBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

public class ImageTextListAdapter extends BaseAdapter {
	private Context context;
	private ImageSpecialLoader imageLoader;
	private ArrayList items = null;

	public ImageTextListAdapter(Context context, ImageSpecialLoader imageLoader, ArrayList items) {
		this.context = context;
		this.imageLoader = imageLoader;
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
		ImageTextHolder holder = null;
		if (convertView == null) {
			holder = new ImageTextHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_image, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle_view);
			holder.photo = (ImageView) convertView.findViewById(R.id.back_view);
			holder.checkView = (ImageView) convertView.findViewById(R.id.check_view);
			convertView.setTag(holder);
		} else {
			holder = (ImageTextHolder) convertView.getTag();
			// Resets the placeholder so a reused row shows a default image until the loader fills
			// in this row's picture.
			holder.photo.setImageResource(R.drawable.mysns_allfriends_man);
		}
		// Guards binding against a null or empty list. getCount already returns 0 in the null
		// case.
		if (items != null && items.size() > 0) {
			DetailBean detailBean = (DetailBean) items.get(position);
			holder.titleView.setText(detailBean.getAuthor());
			holder.subtitleView.setText(detailBean.getLocation());
			// Category "0" shows the check mark and any other value hides it, which also clears a
			// mark left on a recycled row. A null category throws NullPointerException.
			if(detailBean.getCategory().equals("0")){
				holder.checkView.setVisibility(View.VISIBLE);
			}else{
				holder.checkView.setVisibility(View.GONE);
			}
			// The title getter supplies the image path after the fixed server prefix, requested at
			// 60 by 60.
			imageLoader.loadImage(position, holder.photo, 60, 60, "https://203.0.113.10:8888/sns/" + detailBean.getTitle());
		}
		return convertView;
	}

}

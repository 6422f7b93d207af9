/*
 * Shows LabelBean entries as cards, each with a title and a large image. getView inflates the card
 * against its parent without attaching it and caches the child views in an ImageItemViewHolder
 * tag. On reuse it resets the image to a placeholder before asking the shared loader for the new
 * one. The card container carries the LabelBean as its tag for the shared click listener.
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
import com.sydatro.hwj_1.model.LabelBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

public class ImageItemAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		 if(items != null) {
			return items.size();
		} else {
			// Reports no rows when the adapter was built without a list.
			return 0;
		} 
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the LabelBean held at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageItemViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ImageItemViewHolder(this);
			
			// Passing the parent with attachToRoot false lets the row's root layout parameters be
			// resolved against the parent, while leaving attachment to the ListView.
			convertView = inflater.inflate(
					R.layout.adapter_image_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.adapter_image_item_title_text);
			holder.image = (ImageView) convertView.findViewById(R.id.adapter_image_item_big_imageview);
			holder.container = (RelativeLayout) convertView.findViewById(
					R.id.adapter_image_item_container);
			
			convertView.setTag(holder);

		} else {
			holder = (ImageItemViewHolder) convertView.getTag();
			
			// The placeholder replaces the previous card's image until the loader delivers the new
			// one.
			holder.image.setImageResource(R.drawable.smile_loading_card);
		}
		
		// Tagging the container with the record lets the click handler use the LabelBean without a
		// position lookup.
		holder.container.setTag(items.get(position));
		holder.container.setOnClickListener(clickListener);
		
		holder.title.setText(((LabelBean) items.get(position)).getLabel());
		
		// Both size arguments come from the bigcard_radius dimension; getDimension returns pixels
		// and the int cast truncates them, so 12.7 becomes 12. The image path is the label's value
		// appended to the fixed server base path.
		imageLoader.loadImage(
				Integer.valueOf(position), 
				holder.image, 
				(int)(convertView.getResources().getDimension(R.dimen.bigcard_radius)), 
				(int)(convertView.getResources().getDimension(R.dimen.bigcard_radius)),
				"https://203.0.113.10:8888/sns/" + ((LabelBean) items.get(position)).getValue());
		
		return convertView;
	}
	
	/**
	 * A null list is allowed because getCount then reports 0, so the ListView never asks for a
	 * row.
	 */
	public ImageItemAdapter(Context context, ArrayList items,
			ImageSpecialLoader imageLoader, OnClickListener clickListener) {
		super();
		this.items = items;
		this.context = context;
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
		
		inflater = LayoutInflater.from(context);
	}

	private Context context = null;
	private ArrayList items;
	private LayoutInflater inflater = null;
	private ImageSpecialLoader imageLoader;
	private OnClickListener clickListener;

	
}

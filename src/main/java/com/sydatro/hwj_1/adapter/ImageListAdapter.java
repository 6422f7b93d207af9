/*
 * Builds an icon grid from KeyValueItem entries. Each cell shows the item's value as its title and
 * loads an image whose path comes from the item's label, sized by the img_avatar_big_width_height
 * dimension. Views are cached in an ImageViewHolder on the cell's tag. Clicks on the cell layout
 * go to the given listener with the whole item as the tag rather than its position.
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

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.KeyValueItem;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter 
{

	private Context context = null;
	private LayoutInflater inflater = null;
	private ArrayList items;
	private ImageSpecialLoader imageLoader;
	private OnClickListener clickListener;

	public ImageListAdapter(Context context, ArrayList items,ImageSpecialLoader imageLoader, OnClickListener listener)
	{
		this.items = items;
		this.context = context;
		this.imageLoader=imageLoader;
		this.clickListener = listener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return location;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		if (convertView == null) {
			holder = new ImageViewHolder(this);
			// Passing the parent with attachToRoot false lets the cell take its layout params from
			// the grid without being added to it here.
			convertView = inflater.inflate(R.layout.grid_view_icon_item, parent,false);
			holder.title = (TextView) convertView.findViewById(R.id.imgTitleTv);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.imageListLayout);
			holder.image = (ImageView) convertView.findViewById(R.id.icon_images);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
			// Resets the recycled cell to the round avatar image so it does not show the previous
			// item's picture while the new one loads.
			holder.image.setImageResource(R.drawable.ic_round_avatar);
		}
		holder.layout.setTag(items.get(position));
		holder.layout.setOnClickListener(clickListener);
		holder.title.setText(((KeyValueItem) items.get(position)).getValue());
		// The position is passed to loadImage as its first argument; getDimension returns pixels
		// as a float, and the cast truncates it, e.g. 72.5 becomes 72.
		imageLoader.loadImage(Integer.valueOf(position), holder.image, (int)convertView.getResources().getDimension(R.dimen.img_avatar_big_width_height), (int)convertView.getResources().getDimension(R.dimen.img_avatar_big_width_height), "https://203.0.113.10:8888/sns/" + ((KeyValueItem) items.get(position)).getLabel());
		return convertView;
	}

}

/*
 * Renders ExtendedProfile entries as post rows from the related_detail_4 layout. For each position
 * it writes six text fields, loads the signature and avatar images when their paths are present,
 * and shows the education icon only for "1". Views are found once per inflated row and cached in a
 * PostViewHolder2 on the row's tag. The action view carries the position as its tag for the shared
 * click listener. The image loader and the listener come from the constructor and are used on
 * every bind.
 */
package com.sydatro.hwj_1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.ExtendedProfile;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

public class PostListAdapter2 extends BaseAdapter
{
	private ArrayList items = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	private OnClickListener clickListener;
	private ImageSpecialLoader imageLoader;

	public PostListAdapter2(Context context, ArrayList items,OnClickListener listener, ImageSpecialLoader imageLoader)
	{
		this.items = items;
		this.context = context;
		this.clickListener = listener;
		inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
	}

	/**
	 * Returns the backing list itself; edits to it need notifyDataSetChanged before the list shows
	 * them.
	 */
	public ArrayList getItems(){
		return this.items;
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
	public View getView(int position, View convertView, ViewGroup group) {
		PostViewHolder2 holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.related_detail_4, null); 
			holder = new PostViewHolder2(this);		
			holder.heightText = (TextView) convertView.findViewById(R.id.height_text);
			holder.maritalText = (TextView) convertView.findViewById(R.id.company);
			holder.weightText = (TextView) convertView.findViewById(R.id.weight_text);
			holder.houseText = (TextView) convertView.findViewById(R.id.house_text);
			holder.carText = (TextView) convertView.findViewById(R.id.car_text);
			holder.petText = (TextView) convertView.findViewById(R.id.pet_text);
			holder.educationIcon = (ImageView) convertView.findViewById(R.id.education_icon);
			holder.signatureImage = (ImageView) convertView.findViewById(R.id.signature_image);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar_image);
			holder.action = (TextView) convertView.findViewById(R.id.des);
			// Caching the holder on the row lets later calls skip the ten lookups above.
			convertView.setTag(holder);
		}else {
			holder = (PostViewHolder2) convertView.getTag();
		}
		// The tag and listener are set on every bind because a recycled row still carries the
		// position of the entry it showed before.
		holder.action.setTag(position);
		holder.action.setOnClickListener(clickListener);
		// Each line casts the element again and shows one field; all six overwrite whatever text a
		// recycled row held.
		holder.heightText.setText(((ExtendedProfile) items.get(position)).getHeight());
		holder.maritalText.setText(((ExtendedProfile) items.get(position)).getMarital());
		holder.weightText.setText(((ExtendedProfile) items.get(position)).getWeight());
		holder.houseText.setText(((ExtendedProfile) items.get(position)).getHouse());
		holder.carText.setText(((ExtendedProfile) items.get(position)).getCar());
		holder.petText.setText(((ExtendedProfile) items.get(position)).getPet());
		// Width and height both use img_status_width_height, cast from float pixels to int, e.g.
		// 48.7 becomes 48. A path that StringUtil.isNull rejects skips the load, and the reused
		// ImageView is cleared.
		if( !StringUtil.isNull(((ExtendedProfile) items.get(position)).getSignature())){
			// The URL is the fixed server prefix followed by the stored signature path.
			imageLoader.loadImage(holder.signatureImage, (int)context.getResources().getDimension(R.dimen.img_status_width_height), (int)context.getResources().getDimension(R.dimen.img_status_width_height), "https://203.0.113.10:8888/sns/" + ((ExtendedProfile) items.get(position)).getSignature());
		}else{
			// Clearing the drawable keeps a recycled row from showing the previous entry's
			// signature.
			holder.signatureImage.setImageDrawable(null);
		}
		// The avatar uses the same dimension for both sides and the same path check as the
		// signature above.
		if( !StringUtil.isNull(((ExtendedProfile) items.get(position)).getAvatar())){
			imageLoader.loadImage(holder.avatarImage, (int)context.getResources().getDimension(R.dimen.img_status_width_height), (int)context.getResources().getDimension(R.dimen.img_status_width_height), "https://203.0.113.10:8888/sns/" + ((ExtendedProfile) items.get(position)).getAvatar());
		}else{
			holder.avatarImage.setImageDrawable(null);
		}
		// "1" shows the icon; "0", null and any other value hide it.
		if( "1".equals(((ExtendedProfile) items.get(position)).getEducation())){
			holder.educationIcon.setVisibility(View.VISIBLE);
		}else if( "0".equals(((ExtendedProfile) items.get(position)).getEducation())){
			holder.educationIcon.setVisibility(View.GONE);
		}else{
			holder.educationIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
	
}

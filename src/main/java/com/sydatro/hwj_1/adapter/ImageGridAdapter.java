/*
 * Grid adapter that shows thumbnails for a list of image paths, followed by one extra trailing
 * cell that never gets a thumbnail. Paths arrive through setImagePaths. Each cell is inflated
 * fresh from image_grid, and thumbnails are decoded at 200 by 200.
 */
package com.sydatro.hwj_1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sydatro.hwj_1.R;
import com.windwolf.common.utils.ImageUtils;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
	private Context context;
	private ImageSpecialLoader imageLoader;
	private ArrayList imagePaths;
	private View.OnClickListener clickListener;
	private int emptyMarker = -100;

	public ImageGridAdapter(Context context, ImageSpecialLoader imageLoader,
			View.OnClickListener clickListener) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
	}
	public void setImagePaths(ArrayList imagePaths){
		this.imagePaths = imagePaths;
	}
	@Override
	public int getCount() {
		// Null paths give a single empty cell; 3 paths give 4 cells, the last one blank.
		if(imagePaths == null) return 1;
		else return imagePaths.size()+1;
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
		// convertView is ignored and each cell is inflated anew, so no image from an earlier cell
		// carries over.
		View view = LayoutInflater.from(context).inflate(R.layout.image_grid,
				null);
		ImageView imageView = (ImageView) view.findViewById(R.id.grid_item_image);
		// 最后一项不显示缩略图
		if(position != getCount()-1){
			if(position < 5 && position != imagePaths.size()){
				imageView.setImageBitmap(ImageUtils.getImageThumbnail((String)imagePaths.get(position), 200, 200));
			}
		}
		return view;
	}

}

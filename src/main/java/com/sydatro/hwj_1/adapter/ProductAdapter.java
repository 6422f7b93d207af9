/*
 * List adapter that binds CompanyInfo entries to listing rows. Each row gets six text fields, a
 * logo loaded only when a logo path is present, a flag icon driven by getEmail, and a tag image
 * that is always loaded. Views are cached in a ProductViewHolder. Images are requested through
 * ImageSpecialLoader with the row position as a key, sizes read from the fgc_picy and fgc_picxl
 * dimensions, and paths appended to one server prefix.
 */
package com.sydatro.hwj_1.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.windwolf.utils.ImageSpecialLoader;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.CompanyInfo;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {
	private ArrayList items = null;
	private Context context = null;
	private LayoutInflater inflater = null;

	private ImageSpecialLoader imageLoader;

	public ProductAdapter(Context context, ArrayList items,
			ImageSpecialLoader imageLoader) {
		this.items = items;
		this.context = context;
		this.imageLoader = imageLoader;
		this.inflater = LayoutInflater.from(context);
	}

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

		ProductViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.content_product_lisiting,
					null);
			holder = new ProductViewHolder(this);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.text1);
			holder.codeView = (TextView) convertView.findViewById(R.id.text);
			holder.phoneView = (TextView) convertView.findViewById(R.id.text3);
			holder.websiteView = (TextView) convertView.findViewById(R.id.text4);
			holder.faxView = (TextView) convertView.findViewById(R.id.text2);
			holder.noteView = (TextView) convertView.findViewById(R.id.text5);
			holder.flagIcon = (ImageView) convertView.findViewById(R.id.image1);
			holder.logoView = (ImageView) convertView.findViewById(R.id.image);
			holder.tagIcon = (ImageView) convertView.findViewById(R.id.image2);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
			// On recycle, both images reset to placeholders before binding so the previous entry's
			// pictures don't show. This matters for the logo, which is loaded only when non-empty.
			holder.tagIcon.setImageResource(R.drawable.no_result_found);
			holder.logoView.setImageResource(R.drawable.ic_launcher);
		}
		holder.addressView.setText(((CompanyInfo) items.get(position))
				.getAddress());
		holder.codeView
				.setText(((CompanyInfo) items.get(position)).getCode());
		holder.phoneView.setText(((CompanyInfo) items.get(position))
				.getPhone());
		holder.websiteView.setText(((CompanyInfo) items.get(position))
				.getWebsite());
		holder.faxView
				.setText(((CompanyInfo) items.get(position)).getFax());
		holder.noteView
				.setText(((CompanyInfo) items.get(position)).getNote());
		// TextUtils.isEmpty covers both null and "", and in either case the logo keeps its
		// placeholder.
		if (!TextUtils.isEmpty(((CompanyInfo) items.get(position)).getLogo())) {
			this.imageLoader.loadImage(
					Integer.valueOf(position),
					holder.logoView,
					(int) context.getResources().getDimension(R.dimen.fgc_picy),
					(int) context.getResources()
							.getDimension(R.dimen.fgc_picxl),
					"https://203.0.113.10:8888/sns/"
							+ ((CompanyInfo) items.get(position)).getLogo());
		}
		// "1" shows the flag and "0" hides it. Any other value leaves whatever visibility the
		// recycled row had. getEmail must be non-null.
		if (((CompanyInfo) items.get(position)).getEmail().equals("1")) {
			holder.flagIcon.setVisibility(View.VISIBLE);
		} else if (((CompanyInfo) items.get(position)).getEmail().equals("0")) {
			holder.flagIcon.setVisibility(View.GONE);
		}

		// Requested on every bind, whatever getTag returns, after the placeholder reset on
		// recycled rows.
		this.imageLoader.loadImage(
				Integer.valueOf(position),
				holder.tagIcon,
				(int) context.getResources().getDimension(R.dimen.fgc_picy),
				(int) context.getResources().getDimension(R.dimen.fgc_picxl),
				"https://203.0.113.10:8888/sns/"
						+ ((CompanyInfo) items.get(position)).getTag());
		return convertView;
	}
}

/*
 * Shows ContactDetail items as two-line rows, with the phone as title and the department as
 * subtitle, using the album detail layout. The inflater is built once in the constructor. getView
 * caches the two text views in a TitleSubtitleViewHolder tag and rebinds them for each position. A
 * null list gives zero rows.
 */
package com.sydatro.hwj_1.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.ContactDetail;

import java.util.ArrayList;

public class TitleSubtitleAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;

	public TitleSubtitleAdapter(Context context, ArrayList items) {
		super();
		this.context = context;
		this.items = items;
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

		TitleSubtitleViewHolder holder;

		if (convertView == null) {
			holder = new TitleSubtitleViewHolder(this);

			convertView = inflater.inflate(
					R.layout.adapter_album_detail,
					null);

			holder.title = (TextView) convertView
					.findViewById(R.id.title_text);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.subtitle_text);
			
			convertView.setTag(holder);

		} else {
			holder = (TitleSubtitleViewHolder) convertView.getTag();
		}

		// The cast requires every item to be a ContactDetail.
		ContactDetail detail = (ContactDetail) items.get(position);

		holder.title.setText(detail.getPhone());

		holder.subtitle.setText(detail.getDepartment());

		return convertView;
	}

}

/*
 * Shows OrderInfo entries grouped by creation time, each row with a create-time header, the amount
 * and a clickable remark. A row's header is hidden when its create time equals the previous row's,
 * so a run of equal times shows a single header. Only adjacent rows are compared, so entries with
 * the same time must sit next to each other in the list. clear empties the list held by the
 * adapter in place.
 */
package com.sydatro.hwj_1.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.OrderInfo;

import java.util.ArrayList;

public class SectionAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList items;
	private View.OnClickListener clickListener;

	public SectionAdapter(Context context, ArrayList items,
			View.OnClickListener clickListener) {
		this.context = context;
		this.items = items;
		this.clickListener = clickListener;
	}

	/**
	 * Casts without checking, so every item must be an OrderInfo.
	 */
	public OrderInfo getEntry(int index) {
		return (OrderInfo) this.items.get(index);
	}

	public void clear() {
		this.items.clear();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent) {

		// A new row is inflated on every call, so a header hidden for one row cannot carry over to
		// another; the code hides the container but never makes it visible again.
		view = LayoutInflater.from(context).inflate(
				R.layout.list_section, null);
		TextView headerText = (TextView) view.findViewById(R.id.section_text1);
		TextView titleText = (TextView) view.findViewById(R.id.section_text2);
		TextView detailText = (TextView) view.findViewById(R.id.section_text4);
		RelativeLayout container = (RelativeLayout) view
				.findViewById(R.id.texts_container);
		// The tag holds the row's OrderInfo, so the shared listener knows which remark was tapped.
		detailText.setTag(items.get(pos));
		detailText.setOnClickListener(clickListener);
 
		// hide the header when the previous row has the same value
		if (pos != 0
				&& ((OrderInfo) items.get(pos)).getCreateTime().equals(
						((OrderInfo) items.get( pos - 1)).getCreateTime()))
			container.setVisibility(View.GONE);
		// Example: times T1, T1, T2 show headers on rows 0 and 2 only, because row 1 equals row 0.
		// For any row after the first, getCreateTime() must not be null, or equals throws.
		headerText.setText(((OrderInfo) items.get(pos)).getCreateTime()); 
		titleText.setText(((OrderInfo) items.get(pos)).getAmount());
		detailText.setText(((OrderInfo) items.get(pos)).getRemark());
		return view;
	}

}

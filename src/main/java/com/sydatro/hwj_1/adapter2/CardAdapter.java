/*
 * Backs a list with MenuEntry rows, each an inflated card showing three of the entry's strings.
 * Callers fill the internal list through clear and addItem, which only change the list itself; a
 * list view sees the change once the BaseAdapter is notified. getView reuses recycled rows through
 * a CardViewHolder kept in the row view's tag.
 */
package com.sydatro.hwj_1.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.MenuEntry;

import java.util.ArrayList;

public class CardAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list of MenuEntry objects; it starts empty and grows only through addItem.
	 */
	private ArrayList items;

	public CardAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList();
	}

	public void clear() {
		this.items.clear();
	}

	public void addItem(MenuEntry entry) {
		this.items.add(entry);
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder;
		if (convertView == null) {
			// First use of this row view: the three text views are looked up once and cached in
			// the tag, so a recycled row skips findViewById.
			holder = new CardViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.list_item, null);
			
			holder.titleText = ((TextView) convertView.findViewById(R.id.card_text1));
			holder.subtitleText = ((TextView) convertView.findViewById(R.id.card_text2));
			holder.detailText = ((TextView) convertView.findViewById(R.id.detail));
			convertView.setTag(holder);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}
		// Position indexes straight into the list, so it must be below getCount().
		MenuEntry entry = (MenuEntry) this.items.get(position);
		
		holder.titleText.setText(entry.getUrl());
		holder.subtitleText.setText(entry.getSort());
		holder.detailText.setText(entry.getIcon());
		return convertView;
	}
}

/*
 * Backs a SwipeListView with MenuEntry rows, each showing two texts and an action button. Rows
 * recycle through a SwipeViewHolder in the view tag, and after binding, every row view is passed
 * to the swipe list's prepareItemView. The action button's tag is the row position, so the shared
 * listener has to look the entry up in the list from getItems. That position matches only while
 * the list is unchanged.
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
import com.sydatro.hwj_1.view.utils.SwipeListView;

import java.util.ArrayList;

public class SwipeAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	private View.OnClickListener clickListener;
	private SwipeListView swipeListView;
	
	public SwipeAdapter(Context context, ArrayList items,
			View.OnClickListener clickListener, SwipeListView swipeListView) {
		this.context = context;
		this.items = items;
		this.swipeListView = swipeListView;
		this.clickListener = clickListener;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the adapter's own list, so changes made through it show up once the adapter is
	 * notified.
	 */
	public ArrayList getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
	public View getView(int pos, View view, ViewGroup parent) {
	 
		SwipeViewHolder holder;
		if (view == null) {
			holder = new SwipeViewHolder(this);
			view = this.inflater.inflate(R.layout.list_item_swipe, null);
			holder.titleText = ((TextView) view.findViewById(R.id.swipe_text1));
			holder.subtitleText = ((TextView) view.findViewById(R.id.swipe_text2));
			holder.actionButton = ((TextView) view.findViewById(R.id.agree_button)); 
			view.setTag(holder);
		} else {
			holder = (SwipeViewHolder) view.getTag();
		}
		// The tag is set on every bind because a recycled button keeps its old tag; the Integer
		// position indexes getItems().
		holder.actionButton.setTag(pos);
		holder.actionButton.setOnClickListener(this.clickListener);
		MenuEntry item = (MenuEntry) this.items.get(pos);
		
		holder.titleText.setText(item.getUrl());
		holder.subtitleText.setText(item.getSort());
		// Runs on every bind, for new and recycled rows alike, after the texts are set.
		this.swipeListView.prepareItemView(view);
		
		return view;
	}

}

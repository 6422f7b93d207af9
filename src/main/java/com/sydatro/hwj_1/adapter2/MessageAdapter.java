/*
 * Shows HintInfo messages as rows with footer and content text, a status icon chosen from the hint
 * string, an optional badge and an action button. Rows are recycled through a MessageViewHolder
 * kept in the view tag. One click listener is shared by every row's button, and each button's tag
 * holds its row's HintInfo so the listener can tell which message was acted on. getItem returns
 * the position itself, not the HintInfo.
 */
package com.sydatro.hwj_1.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.HintInfo;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {

	private ArrayList items; // 图标 标题 子标题
	private Context context;
	private View.OnClickListener clickListener;

	public MessageAdapter(ArrayList items, Context context,
			View.OnClickListener clickListener) {
		this.items = items;
		this.context = context;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}


	@Override
	public long getItemId(int pos) {
		return pos;
	}


	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		MessageViewHolder holder;
		if (view == null) {
			holder = new MessageViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.list_message,
					null);
			holder.title = (TextView) view.findViewById(R.id.text1);
			holder.subtitle = (TextView) view.findViewById(R.id.text2);
			holder.statusIcon = (ImageView) view.findViewById(R.id.icon);
			holder.badge = (TextView) view.findViewById(R.id.badge);
			holder.actionButton = (TextView) view.findViewById(R.id.agree_button);
			view.setTag(holder);
		} else {
			holder = (MessageViewHolder) view.getTag();
		}
		// Hints "1" and "0" show the icon with different drawables; "-1" and any other value hide
		// it. Every branch sets visibility, so a recycled row's old icon is overwritten. getHint()
		// must not return null, or equals throws.
		if (((HintInfo)items.get(pos)).getHint().equals("1"))
		{
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.status_success);
		}
		else if (((HintInfo)items.get(pos)).getHint().equals("-1"))
		{
			holder.statusIcon.setVisibility(View.GONE);
		}
		else if (((HintInfo)items.get(pos)).getHint().equals("0"))
		{
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.status_audit);
		}
		else
		{
			holder.statusIcon.setVisibility(View.GONE);
		}
		// The badge follows the entry's isVisible() flag and is set both ways on every bind.
		if (((HintInfo)items.get(pos)).isVisible())
			holder.badge.setVisibility(View.VISIBLE);
		else
			holder.badge.setVisibility(View.GONE);
		HuiWanJiaApplication.getStringPref("com_id");
		// 设置数据
		holder.title.setText( ((HintInfo)items.get(pos)).getFooter() );
		holder.subtitle.setText( ((HintInfo)items.get(pos)).getContent() );
		// 点击事件
		holder.actionButton.setTag( items.get(pos));
		// The tag is set again on every bind, because a recycled button still carries the previous
		// row's entry.
		holder.actionButton.setOnClickListener(clickListener);
		return view;
	}

}

/*
 * Binds TagInfo records into a follow/invite list whose action button depends on a mode string set
 * through setFilter. In "focus" mode, the trimmed tag value "0" to "3" picks the button text,
 * colour, enabled state and background. In that mode the button is hidden for the record whose
 * state matches the stored member_no preference. In "invite" mode, the owner value "0" or "1"
 * picks them the same way. The action container and the whole-row container both carry the TagInfo
 * itself as their tag and share one click listener, so the listener must tell them apart by view.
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

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.TagInfo;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;
import java.util.List;

public class FocusInviteAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the TagInfo, so callers that need the record read
		// it from the list they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FocusInviteViewHolder holder = null;
		
		// A new row is inflated and its child views are cached in a FocusInviteViewHolder stored
		// as the row's tag.
		if (convertView == null) {
			holder = new FocusInviteViewHolder(this);
			
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_focus_invite, null);
			
			holder.avatar = (ImageView) convertView.findViewById(R.id.head_image);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname_text);
			holder.fansCount = (TextView) convertView.findViewById(R.id.fans_text);
			holder.actionBackground = (TextView) convertView.findViewById(
					R.id.adapter_focus_invite_background_button);
			holder.actionText = (TextView) convertView.findViewById(
					R.id.status_text);
			holder.actionContainer = (RelativeLayout) convertView.findViewById(
					R.id.adapter_focus_invite_container);
			holder.itemContainer = (RelativeLayout) convertView.findViewById(
					R.id.adapter_focus_invite_item_container);
			
			convertView.setTag(holder);

		} else {
			holder = (FocusInviteViewHolder) convertView.getTag();
			// A reused row's avatar is reset to the loading drawable first, so the previous row's
			// image is not shown while the new one loads.
			holder.avatar.setImageResource(R.drawable.smile_loading);
		}
		
		// filter starts as "", which matches neither mode, so the action views are left untouched
		// until setFilter is called.
		if(filter.equals("focus")) {
			holder.actionContainer.setVisibility(View.VISIBLE);
			// The tag value goes through toString and trim, so " 0" and "0" both select this
			// branch.
			if (((TagInfo) items.get(position)).getTag().toString().trim().equals("0")) {
				
				// no follow button for the current member
				if(HuiWanJiaApplication.getStringPref("member_no")
						.equals(
								((TagInfo) items.get(position))
									.getState()
									.toString()
									.trim())) {
					holder.actionContainer.setVisibility(View.GONE);
				} else {
					holder.actionContainer.setVisibility(View.VISIBLE);
					holder.actionText.setText("关注");
					holder.actionText.setTextColor(
							context.getResources().getColor(R.color.life_item_price_text));
					holder.actionText.setEnabled(true);
					holder.actionBackground.setVisibility(View.VISIBLE);
					holder.actionBackground.setBackgroundResource(R.drawable.btn_gradient_blue);
				}
				
			} else if (((TagInfo) items.get(position)).getTag().toString().trim().equals("1")) {
				// Tag "1": a disabled label on the grey background.
				holder.actionText.setText("已关注");
				holder.actionText.setTextColor(
						context.getResources().getColor(R.color.life_item_price_text));
				holder.actionText.setEnabled(false);
				holder.actionBackground.setVisibility(View.VISIBLE);
				holder.actionBackground.setBackgroundResource(R.drawable.btn_bg_gray);
			} else if (((TagInfo) items.get(position)).getTag().toString().trim().equals("2")) {
				// Tag "2": the background view is hidden and the label is disabled.
				holder.actionBackground.setVisibility(View.GONE);
				holder.actionText.setTextColor(
						context.getResources().getColor(R.color.life_item_price_text));
				holder.actionText.setText("已注册");
				holder.actionText.setEnabled(false);
			} else if (((TagInfo) items.get(position)).getTag().toString().trim().equals("3")) {
				// Tag "3": an enabled label in the remark colour, with no background view.
				holder.actionText.setText("邀请");
				holder.actionText.setTextColor(
						context.getResources().getColor(R.color.message_remark_text));
				holder.actionText.setEnabled(true);
				holder.actionBackground.setVisibility(View.GONE);
			} 
			
		} else if(filter.equals("invite")) {
			
			// Invite mode compares the owner value exactly, without trimming: "1" gives a disabled
			// grey label and "0" an enabled label on the blue gradient.
			if (((TagInfo) items.get(position)).getOwner().equals("1")) {
				holder.actionText.setText("已邀请");
				holder.actionText.setTextColor(
						context.getResources().getColor(R.color.life_item_price_text));
				holder.actionText.setEnabled(false);
				holder.actionBackground.setVisibility(View.VISIBLE);
				holder.actionBackground.setBackgroundResource(R.drawable.btn_bg_gray);
			} else if (((TagInfo) items.get(position)).getOwner().equals("0")) {
				holder.actionContainer.setVisibility(View.VISIBLE);
				holder.actionText.setText("邀请");
				holder.actionText.setTextColor(
						context.getResources().getColor(R.color.life_item_price_text));
				holder.actionText.setEnabled(true);
				holder.actionBackground.setVisibility(View.VISIBLE);
				holder.actionBackground.setBackgroundResource(R.drawable.btn_gradient_blue);
			} 
			
		}
		
		// A null code gives the avatar the loading background, and no image request is made for
		// it.
		if(((TagInfo) items.get(position)).getCode() == null) {
			holder.avatar.setBackgroundResource(R.drawable.smile_loading);
		}
		
		
		// A non-null code is appended to the fixed server base path and loaded, keyed by position,
		// with the two 60s passed as given.
		if(((TagInfo) items.get(position)).getCode() != null) {
		 imageLoader.loadImage(
				Integer.valueOf(position),
				holder.avatar, 
				60, 
				60,
				"https://203.0.113.10:8888/sns/" + ((TagInfo) items.get(position)).getCode()); 
		}
		holder.nickname.setText(((TagInfo) items.get(position)).getTitle()); 
		// Concatenating "" shows kind as text whatever its type, and a null kind as "null".
		holder.fansCount.setText(((TagInfo) items.get(position)).getKind() +"");
		
		// Both containers are tagged with the record itself rather than the position, so the
		// handler can use the TagInfo directly.
		holder.actionContainer.setTag(items.get(position));
		holder.actionContainer.setOnClickListener(clickListener);
		
		holder.itemContainer.setTag(items.get(position));
		holder.itemContainer.setOnClickListener(clickListener);
		return convertView;
	}
	
	public FocusInviteAdapter(
			List items,
			Context context,
			OnClickListener clickListener,
			ImageSpecialLoader imageLoader) {
		super();
		this.context = context;
		this.items = items;
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
	}
	
	/**
	 * Only "focus" and "invite" select a binding mode. The new value takes effect on the next
	 * getView, and this method does not call notifyDataSetChanged.
	 */
	public void setFilter(String filter) {
		this.filter = filter;
	}
	
	private Context context;
	private List items; 
	private ImageSpecialLoader imageLoader;
	private OnClickListener clickListener;
	private List emptyList = new ArrayList();
	private String filter = "";
}

/*
 * Lays out a chat transcript of CategoryInfo records, one row per message. Each row layout holds
 * both a left and a right bubble. When a message's icon value equals the stored member_no
 * preference, getView shows the right bubble; otherwise it shows the left one. The avatar named by
 * getName is loaded into the visible side through the shared loader. The name label shows the
 * parent id and is made visible only on left-hand rows. Rows with no icon show neither bubble.
 */
package com.sydatro.hwj_1.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.CategoryInfo;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

/**
 * Silences the lint warning raised because getView inflates the row with a null root.
 */
@SuppressLint("InflateParams")
public class MessageAdapter extends BaseAdapter {

	private ArrayList messages;
	private Context context;
	private ImageSpecialLoader imageLoader;

	public MessageAdapter(Context context,ArrayList messages,ImageSpecialLoader imageLoader) {
		super();
		this.context = context;
		this.imageLoader = imageLoader;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		// The messages list must not be null, since its size is read without a check.
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MessageViewHolder holder;
		
		if(convertView == null){
			holder = new MessageViewHolder(this);
			convertView = LayoutInflater.from(
					context).inflate(
							R.layout.adapter_message, 
							null);
			
			holder.leftContainer = (RelativeLayout) convertView.findViewById(
					R.id.chat_item_left_container);
			
			holder.rightContainer = (RelativeLayout) convertView.findViewById(
					R.id.chat_item_right_container);
			
			holder.leftAvatar = (ImageView) convertView.findViewById(
					R.id.chat_item_leftview_imageview);
			
			holder.rightAvatar = (ImageView) convertView.findViewById(
					R.id.chat_item_rightview_imageview);
			holder.rightText = (TextView) convertView.findViewById(
					R.id.chat_item_rightview_text);
			
			holder.leftText = (TextView) convertView.findViewById(
					R.id.chat_item_leftview_text);
			
			holder.nameText = (TextView) convertView.findViewById(
					R.id.remark_text);
			
			convertView.setTag(holder);
		}
		else{		
			holder = (MessageViewHolder)convertView.getTag();	
		}
		
		CategoryInfo message = (CategoryInfo) messages.get(position); 
		
		// This text is set before the branch, so rows whose bubbles are hidden also receive the
		// parent id; only the label's visibility changes inside the branch.
		holder.nameText.setText(message.getParentId());
		
		// A row whose icon StringUtil reports as null hides both containers and skips the content
		// updates below.
		if(!StringUtil.isNull(message.getIcon())){
			// messages sent by the current member are shown on the right
			if (message.getIcon().equals(
					HuiWanJiaApplication.getStringPref("member_no"))) {
				
				// Both containers' visibility is set in each branch because a reused row may last
				// have shown the other side.
				holder.leftContainer.setVisibility(View.GONE);
				holder.rightContainer.setVisibility(View.VISIBLE);
				
				// Writes the avatar name to the debug log under the "message" tag each time a
				// right-hand row is bound.
				Log.d("message", "图片测试："+message.getName());
				imageLoader.loadImage(Integer.valueOf(position),
						holder.rightAvatar, 60, 60,
						"https://203.0.113.10:8888/sns/" + message.getName());			

				holder.rightText.setText(message.getCode());
				// Rows for the member's own messages hide the name label.
				holder.nameText.setVisibility(View.GONE);
			}
			else{
				
				// The label is made visible again because a reused right-hand row would still have
				// it hidden.
				holder.nameText.setVisibility(View.VISIBLE);
				holder.leftContainer.setVisibility(View.VISIBLE);
				
				holder.rightContainer.setVisibility(View.GONE);

				imageLoader.loadImage(Integer.valueOf(position),
						holder.leftAvatar, 60, 60,
						"https://203.0.113.10:8888/sns/" + message.getName());
				holder.leftText.setText(message.getCode());
			}
		}
		else{
			// With no icon, both bubbles are hidden and the text and avatar views keep whatever
			// they last held.
			holder.leftContainer.setVisibility(View.GONE);
			holder.rightContainer.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}

/*
 * List adapter that binds ArticleList entries to post rows. Each row gets text fields, an avatar
 * loaded through ImageSpecialLoader, and either up to four picture thumbnails or a blank hint when
 * the entry has no pictures. Views are found once per inflated row and cached in a PostViewHolder.
 * Because rows are recycled, each bind sets visibility for the picture container, the hint and all
 * four picture slots, so nothing stays from the previous entry.
 */
package com.sydatro.hwj_1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.ArticleList;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.List;

public class PostListAdapter extends BaseAdapter {
	private List items;
	private Context context;
	private ImageSpecialLoader imageLoader;

	public PostListAdapter(List items, Context context,
			ImageSpecialLoader imageLoader) {
		this.items = items;
		this.context = context;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows, so getItem and getView never reach items.get on null.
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
		PostViewHolder postViewHolder = null;
		if (convertView == null) {
			postViewHolder = new PostViewHolder(this);
			// Four slots, matching the phC_pic1 to phC_pic4 ids below and the cap of four in the
			// binding step.
			postViewHolder.imageViews = new ImageView[4];
			convertView = LayoutInflater.from(context).inflate(
					R.layout.free_item_salon, null);
			postViewHolder.titleView = (TextView) convertView
					.findViewById(R.id.phI_title);
			postViewHolder.avatarView = (ImageView) convertView
					.findViewById(R.id.phI_avatar);
			postViewHolder.imageContainer = (LinearLayout) convertView
					.findViewById(R.id.phI_cover);
			postViewHolder.imageViews[0] = (ImageView) convertView
					.findViewById(R.id.phC_pic1);
			postViewHolder.imageViews[1] = (ImageView) convertView
					.findViewById(R.id.phC_pic2);
			postViewHolder.imageViews[2] = (ImageView) convertView
					.findViewById(R.id.phC_pic3);
			postViewHolder.imageViews[3] = (ImageView) convertView
					.findViewById(R.id.phC_pic4);
			postViewHolder.contentView = (TextView) convertView
					.findViewById(R.id.phI_detail);
			postViewHolder.secondaryIcon = (ImageView) convertView
					.findViewById(R.id.phF_onclickCount);
			postViewHolder.secondaryText = (TextView) convertView
					.findViewById(R.id.phF_onclick);
			postViewHolder.tertiaryIcon = (ImageView) convertView
					.findViewById(R.id.phF_commentCount);
			postViewHolder.tertiaryText = (TextView) convertView
					.findViewById(R.id.phF_comment);
			postViewHolder.quaternaryIcon = (ImageView) convertView
					.findViewById(R.id.phF_collectCount);
			postViewHolder.quaternaryText = (TextView) convertView
					.findViewById(R.id.phF_collect);
			postViewHolder.emptyHint = (TextView) convertView
					.findViewById(R.id.blank_text);
			convertView.setTag(postViewHolder);
		} else {
			postViewHolder = (PostViewHolder) convertView.getTag();
		}
		ArticleList article = (ArticleList) items.get(position);
		postViewHolder.titleView.setText(article.getId());
		postViewHolder.contentView.setText(article.getName());
		postViewHolder.secondaryText.setText(article.getAuthor());
		postViewHolder.tertiaryText.setText(article.getCover());
		postViewHolder.quaternaryText.setText(article.getType());
		// The avatar path from getSummary is appended to the server prefix and loaded at 80 by 80.
		imageLoader.loadImage(postViewHolder.avatarView, 80, 80, "https://203.0.113.10:8888/sns/" + article.getSummary());
		// A null picture list and an empty one are treated alike: the container is hidden and the
		// blank hint is shown.
		if (article.getItems() == null) {
			postViewHolder.imageContainer.setVisibility(View.GONE);
			postViewHolder.emptyHint.setVisibility(View.VISIBLE);
		} else if (article.getItems().size() == 0) {
			postViewHolder.imageContainer.setVisibility(View.GONE);
			postViewHolder.emptyHint.setVisibility(View.VISIBLE);
		} else {
			postViewHolder.emptyHint.setVisibility(View.GONE);
			postViewHolder.imageContainer.setVisibility(View.VISIBLE);
			int imageCount = 0;
			// Caps the pictures at four. For example, 6 pictures load 4, while 2 pictures load
			// slots 0 and 1 and the next loop hides slots 2 and 3.
			if (article.getItems().size() > 4) {
				imageCount = 4;
			} else {
				imageCount = article.getItems().size();
			}
			for (int i = 0; i < imageCount; i++) {
				postViewHolder.imageViews[i].setVisibility(View.VISIBLE);
				// Each picture list element must be a String path, or the cast throws.
				imageLoader.loadImage(postViewHolder.imageViews[i], 80, 80,
						"https://203.0.113.10:8888/sns/" + (String)article.getItems().get(i));
			}
			// Hides slots left visible by a recycled row whose entry had more pictures.
			for (int i = imageCount; i < 4; i++) {
				postViewHolder.imageViews[i].setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
}

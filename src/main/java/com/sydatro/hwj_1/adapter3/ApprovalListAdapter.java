/*
 * Turns a list of UserProfile records into approval rows, reusing row views through ApprovalHolder
 * tags. setItems supplies the list. getView inflates or reuses a row, fills its text and avatar,
 * and then sets the action button's label, colours, background and enabled state from the record's
 * company code. For the pending code, the hobby code decides between two button states. The
 * button, container and status view of every row share one click listener and carry the row
 * position as tag, so the listener can find the record.
 */
package com.sydatro.hwj_1.adapter3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.model.UserProfile;
import com.sydatro.hwj_1.view.utils.SwipeListView;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.ArrayList;

/**
 * Builds approval rows from UserProfile items. Every bound row is handed to the SwipeListView
 * through prepareItemView.
 */
public class ApprovalListAdapter extends BaseAdapter {
	/**
	 * Untyped list of UserProfile objects. It stays null until setItems is called, and getCount
	 * reports 0 while it is null.
	 */
	private ArrayList items;
	private Context context;
	private View.OnClickListener clickListener;
	private LayoutInflater inflater;
	private SwipeListView swipeListView;
	private ImageSpecialLoader imageLoader ;
	/**
	 * The action button's text colours as first inflated, kept so that enabled states can restore
	 * them after a gray override on a recycled row.
	 */
	private ColorStateList defaultButtonColors;
	public ApprovalListAdapter(Context context, View.OnClickListener clickListener,
SwipeListView swipeListView2, ImageSpecialLoader imageLoader) {
		this.context = context;
		this.clickListener = clickListener;
		this.swipeListView=swipeListView2;
		this.imageLoader=imageLoader;
		this.inflater = LayoutInflater.from(context);

	}

	/**
	 * Only swaps the reference. Rows are not redrawn until notifyDataSetChanged is called on the
	 * adapter.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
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
		// The id is the position, so ids are not stable when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApprovalHolder holder = null;
		if (convertView == null) {
			holder = new ApprovalHolder(this);
			convertView = inflater.inflate(R.layout.item_list_approval, null);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.content);
			holder.photo = (ImageView) convertView.findViewById(R.id.item_pic);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_text_view1);
			holder.detailView = (TextView) convertView.findViewById(R.id.item_text_view2);
			holder.actionButton = (TextView) convertView.findViewById(R.id.item_agreen);
			// Captured only from a freshly inflated row, before any state branch recolours it. A
			// recycled row may already carry the gray colour.
			if (defaultButtonColors == null) {
				defaultButtonColors = holder.actionButton.getTextColors();
			}
			holder.statusView = (TextView) convertView.findViewById(R.id.item_status_view);
			holder.dateView = (TextView) convertView.findViewById(R.id.op_date_view);
			convertView.setTag(holder);
		} else {
			holder = (ApprovalHolder) convertView.getTag();
		}
		// Each element must be a UserProfile, or the cast throws ClassCastException.
		UserProfile userProfile = (UserProfile) items.get(position);
		// The text views use these getters as they stand: password for the name line, user id for
		// the detail line, and mobile for the date line.
		holder.nameView.setText(userProfile.getPassword());
		holder.detailView.setText(userProfile.getUserId());
		holder.dateView.setText(userProfile.getMobile());
		// Requests the avatar at 60 by 60 from a fixed server prefix plus the head picture path.
		// The loader also receives the position.
		imageLoader.loadImage(position, holder.photo, 60, 60, "https://203.0.113.10:8888/sns/" + userProfile.getHeadPic());

		// Re-enabled on every bind because the agreed and rejected branches disable it, and this
		// view may be recycled from such a row.
		holder.container.setEnabled(true);
		// state: "0" pending, "1" agreed, "-1" rejected, "2" under verification
		if (userProfile.getCompany().equals("0")) {
			// For a pending row, hobby "1" gives a disabled gray submitted button. Hobby "0", null
			// or any other value gives the enabled agree button with the default colours and
			// selector background.
			if (userProfile.getHobby() != null && userProfile.getHobby().equals("1")) {
				holder.actionButton.setText("已提交");
				holder.actionButton.setTextColor(this.context.getResources().getColor(R.color.gray));
				holder.actionButton.setBackgroundResource(R.color.comment_border);
				holder.actionButton.setEnabled(false);
			} else if (userProfile.getHobby() != null && userProfile.getHobby().equals("0")) {
				holder.actionButton.setText("同意");
				holder.actionButton.setTextColor(defaultButtonColors);
				holder.actionButton.setBackgroundResource(R.drawable.approval_selector);
				holder.actionButton.setEnabled(true);
			} else {
				holder.actionButton.setText("同意");
				holder.actionButton.setTextColor(defaultButtonColors);
				holder.actionButton.setBackgroundResource(R.drawable.approval_selector);
				holder.actionButton.setEnabled(true);
			}

		} else if (userProfile.getCompany().equals("1")) {
			// Agreed and rejected rows disable both the button and the row container, so neither
			// reacts to a tap.
			holder.actionButton.setText("已同意");
			holder.actionButton.setTextColor(this.context.getResources().getColor(R.color.gray));
			holder.actionButton.setBackgroundResource(R.color.comment_border);
			holder.actionButton.setEnabled(false);
			holder.container.setEnabled(false);
		} else if (userProfile.getCompany().equals("-1")) {
			holder.actionButton.setText("已拒绝");
			holder.actionButton.setTextColor(this.context.getResources().getColor(R.color.gray));
			holder.actionButton.setBackgroundResource(R.color.comment_border);
			holder.actionButton.setEnabled(false);
			holder.container.setEnabled(false);
		} else if (userProfile.getCompany().equals("2")) {
			// Under verification disables only the button and leaves the container enabled. A
			// company code outside the four handled values leaves the button exactly as the
			// recycled row had it.
			holder.actionButton.setText("认证中");
			holder.actionButton.setTextColor(this.context.getResources().getColor(R.color.gray));
			holder.actionButton.setBackgroundResource(R.color.comment_border);
			holder.actionButton.setEnabled(false);
		}
		// Tags are rewritten on every bind, so a recycled view never reports its previous position
		// to the listener.
		holder.actionButton.setTag(position);
		holder.actionButton.setOnClickListener(clickListener);
		holder.container.setTag(position);
		holder.container.setOnClickListener(clickListener);
		holder.statusView.setTag(position);
		holder.statusView.setOnClickListener(clickListener);
		swipeListView.prepareItemView(convertView);
		return convertView;
	}

}

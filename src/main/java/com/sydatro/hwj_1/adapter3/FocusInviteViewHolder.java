/*
 * Caches the child views of one focus/invite row so FocusInviteAdapter can rebind a reused row
 * without looking each view up again. The adapter fills the fields right after inflating.
 */
package com.sydatro.hwj_1.adapter3;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FocusInviteViewHolder {

	final FocusInviteAdapter adapter;

	FocusInviteViewHolder(FocusInviteAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	ImageView avatar;
	TextView nickname;
	TextView fansCount;
	TextView actionBackground;
	TextView actionText;
	RelativeLayout actionContainer;
	RelativeLayout itemContainer;
}

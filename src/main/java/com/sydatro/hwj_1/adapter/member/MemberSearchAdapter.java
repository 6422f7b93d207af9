package com.sydatro.hwj_1.adapter.member;

import android.content.Context;
import android.view.View.OnClickListener;

import com.sydatro.hwj_1.adapter3.FocusInviteAdapter;
import com.windwolf.utils.ImageSpecialLoader;

import java.util.List;

/**
 * Member search results: the same TagInfo rows and "focus"/"invite" modes as FocusInviteAdapter.
 */
public class MemberSearchAdapter extends FocusInviteAdapter {

	public MemberSearchAdapter(List items, Context context, OnClickListener clickListener,
			ImageSpecialLoader imageLoader) {
		super(items, context, clickListener, imageLoader);
	}
}

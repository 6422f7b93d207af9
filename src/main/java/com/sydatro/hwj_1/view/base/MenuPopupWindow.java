/*
 * Full-screen menu popup with three selectable items and a cancel button. All three items share
 * the caller's listener, which must tell them apart by view, and the popup does not close on an
 * item click. Cancel, or a backdrop touch that no child consumes, dismisses it.
 */
package com.sydatro.hwj_1.view.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sydatro.hwj_1.R;

public class MenuPopupWindow extends PopupWindow {

	private Activity activity;
	private View contentView;
	private LinearLayout firstItem, secondItem, thirdItem;
	private Button cancelButton;

	public MenuPopupWindow(Activity context, View.OnClickListener listener) {
		super(context);

		activity = context;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(2130903198, null);
		firstItem = (LinearLayout) contentView.findViewById(R.id.item_one);
		firstItem.setOnClickListener(listener);
		secondItem = (LinearLayout) contentView.findViewById(R.id.item_two);
		secondItem.setOnClickListener(listener);
		thirdItem = (LinearLayout) contentView.findViewById(R.id.item_three);
		thirdItem.setOnClickListener(listener);
		cancelButton = (Button) contentView.findViewById(R.id.menu_cancel_button);
		cancelButton.setOnClickListener(new MenuDismissClickListener(this));

		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// Focusable so the popup, not the activity beneath, receives key events.
		setFocusable(true);
		setAnimationStyle(2131361796);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// The window fills the screen, so touches outside the items reach this listener and
		// dismiss the popup.
		contentView.setOnTouchListener(new MenuDismissTouchListener(this));
	}
}

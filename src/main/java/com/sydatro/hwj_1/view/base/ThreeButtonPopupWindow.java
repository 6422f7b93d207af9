/*
 * Full-screen popup with two option buttons and a cancel button. Both options share the caller's
 * listener, which must distinguish them by view, and neither closes the popup. Cancel, or a
 * backdrop touch that no child consumes, dismisses it.
 */
package com.sydatro.hwj_1.view.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sydatro.hwj_1.R;

public class ThreeButtonPopupWindow extends PopupWindow {

	private View contentView;
	private Button option1Button, option2Button, cancelButton;

	public ThreeButtonPopupWindow(Activity context, View.OnClickListener listener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(2130903083, null);
		option1Button = (Button) contentView.findViewById(R.id.option1_button);
		option2Button = (Button) contentView.findViewById(R.id.option2_button);
		// The cancel button is looked up by the close_button id.
		cancelButton = (Button) contentView.findViewById(R.id.close_button);

		option1Button.setOnClickListener(listener);
		option2Button.setOnClickListener(listener);
		cancelButton.setOnClickListener(new ThreeButtonDismissClickListener(this));

		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(2131361796);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// With the window filling the screen, touches outside the buttons reach this listener.
		contentView.setOnTouchListener(new ThreeButtonDismissTouchListener(this));
	}
}

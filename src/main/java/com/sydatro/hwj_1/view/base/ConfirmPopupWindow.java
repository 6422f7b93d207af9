/*
 * Full-screen confirmation popup showing a message with confirm and cancel buttons. The caller's
 * listener runs on confirm, and the popup does not close itself there. Cancel, or a touch on the
 * backdrop that no child view consumes, dismisses it through the Confirm dismiss listeners.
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
import android.widget.TextView;

import com.sydatro.hwj_1.R;

public class ConfirmPopupWindow extends PopupWindow {

	private View contentView;
	private Button cancelButton, confirmButton;
	private TextView messageText;

	public ConfirmPopupWindow(Activity context, View.OnClickListener listener, String message) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(2130903126, null);
		confirmButton = (Button) contentView.findViewById(R.id.confirm_button);
		cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
		messageText = (TextView) contentView.findViewById(R.id.message);
		messageText.setText(message);

		confirmButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(new ConfirmDismissClickListener(this));

		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// Focusable so the popup, not the activity beneath, receives key events.
		setFocusable(true);
		setAnimationStyle(2131361796);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Because the window is MATCH_PARENT in both directions, any touch outside the buttons
		// lands here and closes the popup.
		contentView.setOnTouchListener(new ConfirmDismissTouchListener(this));
	}

	/**
	 * Only the value 1 hides the cancel button; any other value leaves it unchanged, so this
	 * method cannot show it again.
	 */
	public void setCancelVisibility(int visibility) {
		switch (visibility) {
		case 1://GONE
			cancelButton.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}
}

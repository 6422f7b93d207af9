/*
 * Full-screen popup showing one message with a close button. The message text itself runs the
 * caller's listener, and setMessage can change the text before or while the popup is shown. Close,
 * or a backdrop touch that no child consumes, dismisses it.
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

public class MessagePopupWindow extends PopupWindow {

	private View contentView;
	private TextView messageText;
	private Button closeButton;

	public MessagePopupWindow(Activity context, View.OnClickListener listener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(2130903165, null);
		messageText = (TextView) contentView.findViewById(R.id.message_text);
		closeButton = (Button) contentView.findViewById(R.id.close_button);

		// Tapping the message runs the caller's action without closing the popup.
		messageText.setOnClickListener(listener);
		closeButton.setOnClickListener(new MessageDismissClickListener(this));

		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(2131361796);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		contentView.setOnTouchListener(new MessageDismissTouchListener(this));
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

}

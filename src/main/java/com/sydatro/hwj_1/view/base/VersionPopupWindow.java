/*
 * Full-screen popup reporting whether a newer app version exists. setNewVersionAvailable records
 * the answer, and the showAtLocation override applies it at show time. That override picks the
 * message and shows the update section, whose button runs the caller's listener, only when a newer
 * version is reported. Close, or a backdrop touch that no child consumes, dismisses the popup.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.R;

public class VersionPopupWindow extends PopupWindow {

	private View contentView;
	private Button updateButton, closeButton;
	private RelativeLayout updateLayout;
	private TextView messageText;
	/**
	 * Defaults to false, so a popup shown without calling setNewVersionAvailable reports the
	 * version as current.
	 */
	private boolean newVersionAvailable;

	public VersionPopupWindow(Activity context, View.OnClickListener listener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(2130903202, null);
		updateButton = (Button) contentView.findViewById(R.id.update_button);
		closeButton = (Button) contentView.findViewById(R.id.cancel_button);
		updateLayout = (RelativeLayout) contentView.findViewById(R.id.update_layout);
		messageText = (TextView) contentView.findViewById(R.id.message);

		updateButton.setOnClickListener(listener);
		closeButton.setOnClickListener(new VersionDismissClickListener(this));

		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(2131361796);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		contentView.setOnTouchListener(new VersionDismissTouchListener(this));
	}

	public void setNewVersionAvailable(boolean newVersionAvailable) {
		this.newVersionAvailable = newVersionAvailable;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// The flag is read only here, so it must be set before showing; other show methods, such
		// as showAsDropDown, skip this step and keep the previous text.
		if (newVersionAvailable) {
			messageText.setText("检测到您的版本不是最新版本！");
			updateLayout.setVisibility(View.VISIBLE);
		} else {
			messageText.setText("您的版本已经是最新版本！");
			updateLayout.setVisibility(View.GONE);
		}
		super.showAtLocation(parent, gravity, x, y);
	}
}

/*
 * Builds a full-screen dimmed popup with a confirm button and a cancel button. The caller's
 * listener handles confirm, and cancel dismisses the popup. The popup covers the whole window, and
 * its content view gets a touch listener that is built with this popup.
 */
package com.sydatro.hwj_1.view.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sydatro.hwj_1.R;

public class ConfirmPopupWindow2 extends PopupWindow { //自定义监听的popupwindow

	private View contentView;
	private Button confirmButton, cancelButton;
	
	public ConfirmPopupWindow2(Activity context, OnClickListener confirmListener) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so the root's size attributes are ignored and
        // the full-screen size set below applies.
        contentView = inflater.inflate(R.layout.layout_confirm_account_popup_window, null);
        
        confirmButton = (Button) contentView.findViewById(R.id.confirm_account);
        cancelButton = (Button) contentView.findViewById(R.id.popup_cancel);
        
        // Confirm does not dismiss the popup here; the caller's listener decides whether to close
        // it.
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(new ConfirmPopupDismissListener(this));
        
        setContentView(contentView);  
        setWidth(LayoutParams.MATCH_PARENT);  
        setHeight(LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes key input such as the back key while shown.
        setFocusable(true);
        setAnimationStyle(R.style.popup_anim_style);  
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        
        contentView.setOnTouchListener(new PopupDismissTouchListener(this));
	}
	
}

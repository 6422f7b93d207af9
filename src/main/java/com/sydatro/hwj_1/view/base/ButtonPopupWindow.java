/*
 * Builds a full-screen dimmed popup with a confirm and a cancel button. The caller's listener
 * handles confirm. Cancel, or a touch on the backdrop outside the buttons, dismisses the popup
 * through the two listener classes that each hold this popup.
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

public class ButtonPopupWindow extends PopupWindow { //一个自定义监听button的popupwindow

	private View contentView;
	private Button confirmButton, cancelButton;
	
	public ButtonPopupWindow(Activity context, OnClickListener confirmListener) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the popup's size comes from setWidth and
        // setHeight below and not from the layout's root attributes.
        contentView = inflater.inflate(R.layout.layout_popup_one_button, null);
        
        confirmButton = (Button) contentView.findViewById(R.id.popup_confirm);
        cancelButton = (Button) contentView.findViewById(R.id.popup_cancel);
        
        // This class never dismisses the popup on confirm, so the caller's listener has to call
        // dismiss itself if the popup should close.
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(new ButtonPopupDismissListener(this));
        
        setContentView(contentView);  
        setWidth(LayoutParams.MATCH_PARENT);  
        setHeight(LayoutParams.MATCH_PARENT);
        // Making the popup focusable lets it take key input, such as the back key, while it is
        // shown.
        setFocusable(true);
        setAnimationStyle(R.style.popup_anim_style);  
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        
        // Touches that no button consumes reach the content view, so tapping the dimmed area
        // closes the popup.
        contentView.setOnTouchListener(new ButtonPopupTouchDismissListener(this));
	}
	
}

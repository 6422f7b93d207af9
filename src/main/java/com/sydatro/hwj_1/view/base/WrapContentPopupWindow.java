/*
 * Builds a dimmed popup sized to its layout's content. The caller's listener handles the confirm
 * button, and the cancel button dismisses the popup. A touch on the content view that no button
 * consumes also dismisses it, through listeners that each hold this popup.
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

public class WrapContentPopupWindow extends PopupWindow {

	private View contentView;
	private Button confirmButton, cancelButton;
	
	public WrapContentPopupWindow(Activity context, OnClickListener confirmListener) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent, so its root size attributes are ignored and
		// wrap-content sizing applies.
		contentView = inflater.inflate(R.layout.layout_popup_wrap_content, null);
		
		confirmButton = (Button) contentView.findViewById(R.id.wrap_popup_more_detail);
		cancelButton = (Button) contentView.findViewById(R.id.popup_cancel);

		// Confirm does not close the popup here; the caller's listener has to dismiss it if
		// needed.
		confirmButton.setOnClickListener(confirmListener);
		cancelButton.setOnClickListener(new WrapPopupDismissListener(this));
		
		setContentView(contentView);       
        // With wrap-content sizing, the dim background covers only the popup's own area, not the
        // whole screen.
        setWidth(LayoutParams.WRAP_CONTENT);  
        setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input such as the back key while it is shown.
        setFocusable(true);  
        setAnimationStyle(R.style.popup_anim_style);  
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        
        contentView.setOnTouchListener(new WrapPopupTouchDismissListener(this));  
		
	}
	
}

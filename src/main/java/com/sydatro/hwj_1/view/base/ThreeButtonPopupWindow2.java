/*
 * Builds a full-screen dimmed popup with three buttons. The first two share the caller's click
 * listener. The third button, or a touch on the backdrop that no button consumes, dismisses the
 * popup through listeners that hold this popup.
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

public class ThreeButtonPopupWindow2 extends PopupWindow { //前两个button使用自定义监听的popupwindow

	private View contentView;
	private Button firstButton, secondButton, thirdButton;
	
	public ThreeButtonPopupWindow2(Activity context, OnClickListener firstListener) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so the popup's size comes from setWidth and
        // setHeight below.
        contentView = inflater.inflate(R.layout.layout_popup_three_button2, null);
        
        firstButton = (Button) contentView.findViewById(R.id.popup_first_button);
        secondButton = (Button) contentView.findViewById(R.id.popup_second_button);
        thirdButton = (Button) contentView.findViewById(2131231010);
        
        // Both buttons go to the same listener, which must tell them apart by the view it
        // receives; neither button dismisses the popup here.
        firstButton.setOnClickListener(firstListener);
        secondButton.setOnClickListener(firstListener);
        thirdButton.setOnClickListener(new ThreeButtonPopupDismissListener(this));
        
        setContentView(contentView);  
        setWidth(LayoutParams.MATCH_PARENT);  
        setHeight(LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes key input such as the back key while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.popup_anim_style);  
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        
        // Backdrop touches reach this listener only when no button consumes them.
        contentView.setOnTouchListener(new ThreeButtonPopupTouchDismissListener(this));
	}
	
}

/*
 * Builds a full-screen transparent popup with three tappable rows. All three rows share one
 * caller-supplied click listener, which can tell them apart by the id of the view it receives. A
 * touch on the content view that no row consumes dismisses the popup through a listener that holds
 * this popup.
 */
package com.sydatro.hwj_1.view.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.R;

public class RelativeLayoutPopupWindow extends PopupWindow {
	
	private View contentView;
	private RelativeLayout firstLayout, secondLayout, thirdLayout;

	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public RelativeLayoutPopupWindow(Activity context, OnClickListener listener) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent, so its root size attributes are ignored in
		// favour of the MATCH_PARENT size set below.
		contentView = inflater.inflate(R.layout.layout_popup_relative_layout, null);
		
		firstLayout = (RelativeLayout) contentView.findViewById(R.id.statistics_first_relative);
        // Each row gets the same listener, and no row dismisses the popup, so the caller's
        // listener must call dismiss itself if the popup should close.
        firstLayout.setOnClickListener(listener);
		secondLayout = (RelativeLayout) contentView.findViewById(R.id.statistics_second_relative);
		secondLayout.setOnClickListener(listener);
		thirdLayout = (RelativeLayout) contentView.findViewById(R.id.statistics_third_relative);
		thirdLayout.setOnClickListener(listener);
        
        setContentView(contentView);  
        // Focusable, so the popup takes key input such as the back key while it is shown.
        setFocusable(true);
        setWidth(LayoutParams.MATCH_PARENT);  
        setHeight(LayoutParams.MATCH_PARENT);
        // The background is transparent, unlike the dimmed popups, so the screen behind stays
        // fully visible; no animation style is set here.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        // Any touch on the rows' backdrop ends the popup.
        contentView.setOnTouchListener(new RelativePopupTouchDismissListener(this));
	}
	

}

package com.sydatro.hwj_1.view.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.sydatro.hwj_1.R;

public class LoadingDialog extends Dialog {
	
	private Context context = null;
	
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	/**
	 * Builds a new dialog on each call; onWindowFocusChanged reads the dialog's own views.
	 */
	public static LoadingDialog create(Context context) {
		LoadingDialog dialog = new LoadingDialog(context, R.style.LoadingDialog);// 创建自定义样式dialog
		dialog.setContentView(R.layout.dialog_loading);// 设置布局
		// Centers the dialog window on screen.
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
		return dialog;
	}

	public LoadingDialog setMessage(String strMessage) {
		return this;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// There is nothing to animate until create() has set the content view.
		if (null == findViewById(R.id.img)) {
			return;
		}
		// Both animations restart on every focus change, gain or loss.
		ImageView loadingImage = (ImageView) findViewById(R.id.img);
		// 加载动画
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.load_animation);
		// 使用ImageView显示动画
		loadingImage.startAnimation(animation);
		ImageView backImageView = (ImageView) findViewById(R.id.bak);
		Animation backAnimation = AnimationUtils.loadAnimation(context,
				R.anim.bg_animation);
		// 使用ImageView显示动画
		backImageView.startAnimation(backAnimation);

	}
}

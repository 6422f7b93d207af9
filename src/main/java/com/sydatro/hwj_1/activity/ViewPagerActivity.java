/*
 * Shows a swipeable gallery of the images passed in the data extra, starting at the position
 * extra, with one indicator dot per image and BannerPageChangeListener reacting to page changes.
 * The share popup's confirm button snapshots captureView's drawing cache, writes it as a JPEG
 * named by the current time under FileUtils.getSDPATH(), closes the popup and tells the media
 * scanner about the new file.
 */
package com.sydatro.hwj_1.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.view.base.ConfirmPopupWindow2;
import com.windwolf.common.utils.FileUtils;
import com.windwolf.utils.ImageSpecialLoader;

import image.capture.view.widget.CaptureView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewPagerActivity extends Activity implements View.OnClickListener {

	private ViewPager viewPager;

	private LinearLayout dotContainer;

	private ImageSpecialLoader imageLoader;
	ImageView[] dots; // 轮播的小图标

	ConfirmPopupWindow2 sharePopup; // 分享对话框

	CaptureView captureView = null;

	/**
	 * Writes the bitmap to SDPATH + picName + ".jpg" and recycles it, so the caller must not use
	 * the bitmap afterwards.
	 */
	public void saveBitmap(Bitmap bm, String picName) throws IOException {
		Log.d("message", "图片保存的地址：" + (FileUtils.getSDPATH() + picName + ".jpg"));
		File f = new File(FileUtils.getSDPATH() + picName + ".jpg");
		// createNewFile returns false for an existing file, and the stream below then overwrites
		// it.
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Rethrown so onClick can show the save-failed toast.
			throw e;
		}
		// Quality 100 keeps the most detail JPEG allows.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			// Flush and close failures are only printed; the method still returns normally.
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bm.recycle();
	}

	/**
	 * Builds the same path as saveBitmap, so the two must be given the same name.
	 */
	public void notifyMediaScanner(String picName) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(FileUtils.getSDPATH() + picName + ".jpg"));
		intent.setData(uri);
		sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_account:
			// The drawing cache is turned on only long enough to take the bitmap from it.
			captureView.setDrawingCacheEnabled(true);
			Bitmap bmp = Bitmap.createBitmap(captureView.getDrawingCache());
			captureView.setDrawingCacheEnabled(false);

			// The name is 14 digits of year, month, day, hour, minute and second; kk counts hours
			// 1 to 24, and two saves within the same second share a name.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddkkmmss");
			String currentTime = sdf.format(new Date()).toString();
			System.out.println(currentTime);

			Log.d("message", "保存的图片名：" + currentTime);
			try {
				saveBitmap(bmp, currentTime);
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
				// On failure the popup stays open and the scanner is not notified.
				break;
			}
			sharePopup.dismiss();
			notifyMediaScanner(currentTime);
			break;
		}
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new BannerPageChangeListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_pic);

		// Both extras are read from getExtras(), which must be present; the data array sets both
		// page count and dot count.
		String[] images = getIntent().getExtras().getStringArray("data");
		int position = getIntent().getExtras().getInt("position");

		imageLoader = new ImageSpecialLoader(this, HuiWanJiaApplication
				.getImageDir(0));

		/******  初始化控件  ******/
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		dotContainer = (LinearLayout) findViewById(R.id.dot_group);
		/******  初始化控件  ******/

		viewPager.setAdapter(new BannerPagerAdapter(this, images, imageLoader));
		// The listener is attached before setCurrentItem below so that jump also reaches it.
		viewPager.setOnPageChangeListener(pageChangeListener); // 设置页面监听函数

		// 分享框
		sharePopup = new ConfirmPopupWindow2(this, this);

		// 设置小图标
		dots = new ImageView[images.length];
		// The first dot gets dot_normal and each later one dot_unnormal plus a left margin, so
		// dots are spaced only between each other.
		for (int i = 0; i < images.length; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i != 0) {
				int padding_left = (int) this.getResources().getDimension(
						R.dimen.dot_padding_left);
				params.setMargins(padding_left, 0, 0, 0);
			}
			imageView.setLayoutParams(params);
			dots[i] = imageView;
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.dot_normal);
			} else {
				dots[i].setBackgroundResource(R.drawable.dot_unnormal);
			}
			dotContainer.addView(imageView);
		}

		// Runs after the dots exist and the listener is attached, so any page-change callback it
		// triggers finds dots filled.
		viewPager.setCurrentItem(position); // 设置默认图片
	}
}

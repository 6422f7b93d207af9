/*
 * Shows the latest install package's download link and a QR code of it. onCreate binds the views,
 * calls setDialogIsShow(false) and asks VersionApi for version data. onParseDataRun parses the
 * reply, and onAfterUIRun reads the parsed SettingInfo back from the bean. Only an enabled version
 * with a non-empty desc changes the screen: desc is appended to a fixed server base to form the
 * link. That link is shown as text and rendered as a 300 by 300 black-and-white bitmap.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.api.VersionApi;
import com.sydatro.hwj_1.model.SettingInfo;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.exchange.ExchangeBean;

import org.json.JSONException;

/**
 * 扫码下载：把最新安装包的下载地址显示成二维码
 */
public class ScanDownLoadActivity extends BaseActivity {

	private ImageView codeImage;
	private TextView linkText;
	private VersionApi versionApi = new VersionApi();

	@Override
	public void onParseDataRun(ExchangeBean bean) {
		super.onParseDataRun(bean);
		try {
			// A JSONException from parsing is only logged here.
			versionApi.parseVersionInfo(bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAfterUIRun(ExchangeBean bean) {
		super.onAfterUIRun(bean);
		SettingInfo version = (SettingInfo) bean.getParseBeanClass();
		// In every other case the link text and the image keep what the layout gave them.
		if (version != null && version.isEnabled() && !StringUtil.isNull(version.getDesc())) {
			String link = "https://203.0.113.10:8888/sns/" + version.getDesc();
			linkText.setText(link);
			try {
				BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300);
				int[] pixels = new int[300 * 300];
				for (int i = 0; i < pixels.length; i++) {
					// Pixels are row-major: index i is column i % 300 and row i / 300, so i = 301
					// is the cell at x 1, y 1.
					pixels[i] = matrix.get(i % 300, i / 300) ? Color.BLACK : Color.WHITE;
				}
				// With this overload the stride equals the width, 300, which matches the loop's
				// row-major layout.
				Bitmap bitmap = Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888);
				codeImage.setImageBitmap(bitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_down_layout);
		codeImage = (ImageView) findViewById(R.id.scan_down_code_image);
		linkText = (TextView) findViewById(R.id.scan_down_link_text);
		findViewById(R.id.scan_down_back).setOnClickListener(new ScanDownLoadBackListener(this));
		findViewById(R.id.scan_down_close).setOnClickListener(new ScanDownLoadCloseListener(this));
		setDialogIsShow(false);
		versionApi.requestVersionUpdate(this, "scanDownload", exchangeBase, 0);
	}
}

/*
 * Launch screen that shows the app version, starts the push service when it is not already bound,
 * and starts a location client with WelcomeLocationListener attached before SplashThread moves on.
 * longitude and latitude are public statics that LoginActivity reads as the last known position,
 * with 0 meaning none yet. The location client is stopped in onDestroy.
 */
package com.sydatro.hwj_1.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.pushreceiver.PushBindHelper;

/**
 *	启动页面
 *
 */	
public class WelcomeActivity extends BaseActivity {
	
	private ImageView logoImage;
	private TextView versionText;
	
	public static String versionName = "";
	/**
	 * Both stay 0 until something writes a position, which LoginActivity treats as no position.
	 */
	public static double longitude = 0, latitude = 0;
	
	private LocationClient locationClient;
	
	/**
	 * Throws NameNotFoundException when the package is not found; the caller catches it.
	 */
	private String getVersionName() throws PackageManager.NameNotFoundException {
		PackageManager packageManager = getPackageManager(); 
		PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		return packageInfo.versionName;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		
		/******  初始化控件  ******/
		logoImage = (ImageView)findViewById(R.id.logo_image);
		versionText = (TextView)findViewById(R.id.version_text);
		/*****************************************************************/
		try {
			// If reading the version fails, the text keeps whatever the layout set.
			versionText.setText(getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		/****************** 启动百度推送服务 ******************/
		if (!PushBindHelper.isBound(this.getApplicationContext())) {
			// Push work starts only when PushBindHelper reports no binding, with the key read from
			// the app's meta-data under api_key.
			Log.e("===============>", "推送");
			
			Log.d("message", "百度推送的key============:"+PushBindHelper.readMetaData(this, "api_key"));
			PushManager.startWork(getApplicationContext(), 0, 
					PushBindHelper.readMetaData(this, "api_key")); // 使用api-key 方式
		}
		/****************** 启动百度推送服务 end ******************/	
		
		/****************** 启动百度地图服务 ******************/
		locationClient = new LocationClient(this); // 开启定位
        // The listener is registered before start so the first result is not missed.
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);                // 打开GPS
        option.setCoorType("bd09ll");           // 设置坐标类型
        option.setAddrType("all");              // 返回的定位结果包含地址信息
        // Options take effect only once set on the client, which must happen before start below.
        locationClient.setLocOption(option);                   // 使用设置
        locationClient.start();                                // 开始定位
		/****************** 启动百度地图服务  end ******************/        
		
		new SplashThread(this).start(); // 自动跳转
	}

	/**
	 * Field initializer, so the listener exists before onCreate registers it.
	 */
	private WelcomeLocationListener locationReceiver = new WelcomeLocationListener(this);
	
	@Override
	protected void onDestroy() {
		Log.d("message", "==============onDestroy=============================");
		// Stops location updates when the screen is destroyed.
		locationClient.stop();
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		}
		// Returns false for every key without calling super, so the default key handling of
		// Activity is never reached from here.
		return false;
	}	
}

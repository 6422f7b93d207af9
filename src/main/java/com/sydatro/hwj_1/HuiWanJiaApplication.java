/*
 * Application subclass that, on start, opens the private "system" SharedPreferences, records
 * screen size and density, initializes the Baidu map SDK and detects soft navigation keys. It also
 * offers static helpers that build app directories under the SD root and read or write preference
 * keys. The static preference helpers use the preferences field set in onCreate, so they work only
 * after the application has been created.
 */
package com.sydatro.hwj_1;

import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.windwolf.common.utils.FileUtils;

import java.io.File;

/**
 * 说明：应用程序类，保存屏幕信息与偏好设置
 * 
 */
public class HuiWanJiaApplication extends FrontiaApplication {
	
	private static HuiWanJiaApplication instance;
	
	/**
	 * Defaults of 800 by 480 hold until onCreate overwrites both with the real display metrics.
	 */
	public static int screenWidth = 800; 
	public static int screenHeight = 480;
	public float screenDensity;
	
	public static boolean useSoftKeys=false;
	
	/**
	 * Null until onCreate assigns it; every save and get helper below dereferences it.
	 */
	public static SharedPreferences preferences;
	
	
	/**
	 * Computed once when the class loads; the image and user directory helpers build on it.
	 */
	public static final String appRootPath = FileUtils.getSDPATH() + "HuiWanJia/";
	
	/**
	 * 创建文件夹
	 */
	public static File createDirectory(String dirPath) {
		File dir = new File(dirPath);
		System.out.println("-----------路径"+dir.getAbsolutePath().toString());
		// mkdirs also creates missing parents; its boolean result is ignored, so the File is
		// returned even if creation failed.
		dir.mkdirs();
		return dir;
	}
	public static String getImageDir(int id){
		// For example, id 5 gives appRootPath + "img/5/" with the platform separator.
		String dir = appRootPath+"img"+File.separator+id+File.separator;
		if(!FileUtils.isFileExist(dir)){
			// File.toString drops the trailing separator, so it is appended again to match the
			// form returned when the directory already exists.
			dir = createDirectory(dir).toString()+File.separator;
		}
		return dir;
	}
	public static String getUserDir(String username,String type){
		// For example, username "a" and type "b" give appRootPath + "USER/a/b/".
		String dir = appRootPath+"USER"+File.separator+username+File.separator+type+File.separator;
		if(!FileUtils.isFileExist(dir)){
			FileUtils.createSDDir(dir);
		}
		return dir;
	}
	
	private void checkSoftKeys(){
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
	    boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
	    // Soft keys are assumed whenever either the hardware back key or the hardware home key is
	    // missing.
	    if(hasBackKey && hasHomeKey) {
	        // no software keys (back, home)
	    	useSoftKeys=false;
	    } else {
	        // we have software keys
	    	useSoftKeys=true;
	    }
	}
	
	public static void saveBirthday(int year,int month,int dayOfMonth){
		// commit writes synchronously and returns a success flag, which these helpers ignore.
		preferences.edit().putInt("bir_year", year).putInt("bir_month", month)
				.putInt("bir_dayOfMonth", dayOfMonth).commit();
	}
	public static void saveLoginInfo(String member_mb,String member_no,String loginToken){
		preferences.edit().putString("mobile", member_mb).putString("member_no", member_no)
				.putString("login_token", loginToken).commit();
	}
	public static void saveComId(String com_id){
		preferences.edit().putString("com_id", com_id).commit();
	}
	public static void saveCompany(String com_id,String com_name,String com_num){
		// Writes the same three keys as saveComId, saveComName and saveComNum, but in one commit.
		preferences.edit().putString("com_id", com_id).putString("com_name", com_name).putString("com_num", com_num).commit();
	}
	public static void saveApprovalState(String approval_state){
		preferences.edit().putString("approval_state", approval_state).commit();
	}
	public static void saveComName(String com_name){
		preferences.edit().putString("com_name", com_name).commit();
	}
	public static void saveComNum(String com_num){
		preferences.edit().putString("com_num", com_num).commit();
	}
	public static void saveIsCommit(String isCommit){
		preferences.edit().putString("Iscommit", isCommit).commit();
	}
	public static String getStringPref(String key){
		// A missing key yields an empty string; getIntPref yields 0 for a missing key.
		return preferences.getString(key, "");
	}
	public static int getIntPref(String key){
		return preferences.getInt(key, 0);
	}
	public static void saveRealName(String name){
		preferences.edit().putString("RealName", name).commit();
	}
	public static void saveCityId(String cityid){
		preferences.edit().putString("city_id", cityid).commit();
	}
	public static void saveCityName(String cityname){
		preferences.edit().putString("city_name", cityname).commit();
	}
	
	@Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Assigned before anything else in onCreate, so later steps and the static helpers find
        // preferences set.
        preferences = getSharedPreferences("system", MODE_PRIVATE);
        //获取屏幕信息
        DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
        screenDensity = getResources().getDisplayMetrics().density;
        
        System.out.println("============分辨率============="+screenWidth+"*"+screenHeight);
        System.out.println("============内存=============="+Runtime.getRuntime().maxMemory());
        System.out.println("============屏幕密度=============="+screenDensity);
        SDKInitializer.initialize(this);
        checkSoftKeys();
    }
  
}

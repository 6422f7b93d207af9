/*
 * Shows the current user's householder certification record, read-only. onCreate finds the views
 * and then calls loadHolderInfo, which sends the stored token, member number and community id
 * through exchangeBase with the action "checkHolderInfo". onAfterUIRun matches that action, fills
 * the building, chamber, room and name views, and loads the purchase voucher image. approval_state
 * "0" shows in progress, "1" shows certified, and any other value shows failure and reveals the
 * warning layout.
 */
package com.sydatro.hwj_1.activity.me;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.view.base.LoadingDialog;
import com.sydatro.hwj_1.view.base.ThreeButtonPopupWindow2;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明: 户主认证的预览界面
 * 
 */
public class HouseHeadCertificationPreViewActivity extends BaseActivity {
	
	/** 顶部栏 */
	private RelativeLayout topLayout;
	
	/** 认证失败的温馨的提示布局*/
	private RelativeLayout warningLayout;
	
	
	/** 楼栋名称 */
	private TextView buildNameText;
	/** 分馆名称 */
	private TextView chamberNameText;
	/** 房号 */
	private TextView roomNameText;
	/** 真实姓名 */
	private TextView realNameText;
	/**认证状态*/
	private TextView approvalStateText;
	
	/** 购房凭证 */
	private ImageView purchaseVoucherImage;
	
	private Button closeButton;
	
	/** 调用的系统相机路径 */
	private Uri imageUri;
	
	/** 认证状态 */
	private String approvalState;
	/** 楼栋名称 */
	private String buildName;
	/** 分馆名称 */
	private String chamberName;
	/** 房号 */
	private String roomName;
	/** 真实姓名 */
	private String realName;
	/** 购房凭证 */
	private String purchaseVoucherUrl;
	
	/** 三个选项的选择窗口*/
	ThreeButtonPopupWindow2 photoPicker;
	
	/**加载数据的loadingDialog */
	LoadingDialog loadingDialog;
	
	/** 图片加载 */
	private 	 ImageSpecialLoader imageLoader;
	
	
	private Handler handler = new HouseHeadPreViewHandler(this);
	

	/**
	 * 功能描述: 加载户主信息<br>
	 * 输入参数: 无输入参数<br>
	 * 返回信息: 无返回信息<br>
	 * 备注信息: 无备注信息<br>
	 *
	 */
	private void loadHolderInfo() {
		// Only the put calls can throw JSONException; if one does, no request is sent.
		try {
			JSONObject json_p=new JSONObject();
			String token=HuiWanJiaApplication.getStringPref("login_token");
			String memberNo = HuiWanJiaApplication.getStringPref("member_no");
			String communityId =HuiWanJiaApplication.getStringPref("com_id");
			json_p.put("token", token);
			json_p.put("member_no", memberNo);
			json_p.put("community_id", communityId);
			
			exchangeBase.setContext(this);
			// exchangeBase is shared base-class state, so the context and request type are set on
			// it before each start.
			exchangeBase.setRequestType("3");
			ExchangeBean exchangeBean = new ExchangeBean();
			exchangeBean.setUrl("https://203.0.113.10:8888/sns/QueryHouseholderInfo.do?queryMyHouseholderInfo&&");
			// The JSON is sent as a single form field, jsonStr.
			exchangeBean.setPostContent("jsonStr=" + json_p.toString());
			// onAfterUIRun uses this action string to tell which request a response belongs to.
			exchangeBean.setAction("checkHolderInfo");
			exchangeBase.start(this, exchangeBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);
		
		// A null bean or empty response shows nothing, and the views keep their layout defaults.
		if (exchangeBean != null && exchangeBean.callBackContent != null) {
			try {
				JSONObject jsonObject = new JSONObject(exchangeBean.callBackContent.toString());
				// A missing "success" counts as false, which leads to the toast branch.
				boolean success = jsonObject.optBoolean("success", false);
				
				// Responses for any other action are ignored.
				if (exchangeBean.getAction().equals("checkHolderInfo")) {
					if (success) {
						// getJSONObject throws when "data" is missing, and the catch then shows
						// the "连接失败!" toast.
						JSONObject jsonDataObject = jsonObject.getJSONObject("data");
						Log.d("message", "预览户主认证的JSON数据：" + jsonDataObject);
						// The "" defaults keep equals from hitting null; an absent approval_state
						// therefore falls into the failure branch and shows the warning.
						approvalState = jsonDataObject.optString("approval_state", "");
						buildName = jsonDataObject.optString("build_name", ""); 
						chamberName = jsonDataObject.optString("chamber", "");
						roomName = jsonDataObject.optString("room", "");
						realName = jsonDataObject.optString("realname", "");
						purchaseVoucherUrl = jsonDataObject.optString("purchaseVouche", "");
						
						if (approvalState.equals("0")) {
							approvalStateText.setText("认证中");
						} else if (approvalState.equals("1")) {
							approvalStateText.setText("已认证");
						} else {
							approvalStateText.setText("认证失败");
							warningLayout.setVisibility(View.VISIBLE);
						}
						buildNameText.setText(buildName);
						chamberNameText.setText(chamberName);
						roomNameText.setText(roomName);
						realNameText.setText(realName);
						// Because of the parentheses, the first size is (screenWidth - margin) * 2
						// and the second is screenWidth - itemHeight * 2. For example, 1080, 30
						// and 100 give 2100 and 880. The image URL is the fixed base joined to the
						// relative path from "purchaseVouche".
						imageLoader.loadImage(purchaseVoucherImage,(HuiWanJiaApplication.screenWidth - 
								(int) (getResources().getDimension(R.dimen.me_house_head_certification_layout_margin_left))) * 2, HuiWanJiaApplication.screenWidth - (int) (getResources().getDimension(R.dimen.me_house_head_certification_item_height_2)) * 2, "https://203.0.113.10:8888/sns/"+purchaseVoucherUrl);
					} else {
						ToastUtils.showTextToast(this, jsonObject.optString("msg", "服务器连接失败，请稍候重试!"));
					}
				}
			} catch (JSONException e) {
				ToastUtils.showTextToast(this, "连接失败!");
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_house_head_certification_preview);
		
		topLayout = (RelativeLayout)findViewById(R.id.back_layout);
		warningLayout = (RelativeLayout)findViewById(R.id.layout_me_house_head_certification_preview);
		// The image loader must exist before loadHolderInfo, because the response handler uses it.
		imageLoader = new ImageSpecialLoader(this, HuiWanJiaApplication.getImageDir(2));
		
		approvalStateText = (TextView)findViewById(R.id.tv_activity_me_house_head_certification_preview_state);
		
		buildNameText = (TextView)findViewById(R.id.tv_me_house_head_certification_build);
		chamberNameText = (TextView)findViewById(R.id.tv_me_house_head_certification_chamber);
		roomNameText = (TextView)findViewById(R.id.tv_me_house_head_certification_room);
		realNameText = (TextView)findViewById(R.id.tv_me_house_head_certification_real_name);
		purchaseVoucherImage = (ImageView)findViewById(R.id.iv_me_house_head_certification_id_card);
		
		closeButton = (Button)findViewById(R.id.bt_me_house_head_certification_preview_close);

		loadingDialog = LoadingDialog.create(this);
		photoPicker = new ThreeButtonPopupWindow2(this, new HouseHeadPreViewClickListener(this));
		imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "testimg"));
		
		topLayout.setOnClickListener(new HouseHeadPreViewClickListener(this));
		closeButton.setOnClickListener(new HouseHeadPreViewClickListener(this));

		// Called last so that every view the callback writes to has already been found.
		loadHolderInfo();
	}
	
}

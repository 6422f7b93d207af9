/*
 * Shows the signed-in member's registered car and lets them delete it or change its plate number.
 * Every onResume calls loadMyCar. Each of the three request methods posts a JSON body built from
 * the saved login_token and member_no, tagged with an action name, and onAfterUIRun reads the
 * reply's success flag and branches on that same action name. A successful query fills carNumber
 * and parkingNumber, which the delete request then sends back, so a delete carries real values
 * only after a query has returned. A successful delete or plate change closes the screen.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.view.base.ButtonPopupWindow;
import com.sydatro.hwj_1.view.base.ConfirmPopupWindow;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.ImageSpecialLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCarActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout backLayout;
	private RelativeLayout noCarLayout;
	private RelativeLayout carInfoLayout;
	private RelativeLayout photoLayout;
	
	private LinearLayout detailLayout;
	private TextView approvalStatusText;
	private TextView parkingTypeText;
	private TextView parkingNoText;
	private TextView licensePlateText;
	private TextView carModelText;
	private TextView carColorText;
	private TextView photoLabelText;
	private ImageView carPhotoView;
	private Button addCarButton;
	
	private Button changeNumberButton;
	
	/**
	 * Bottom popup opened from the more_rl click; its buttons report to a MyCarClickListener bound
	 * to this activity.
	 */
	ButtonPopupWindow morePopup;  
	/**
	 * The confirm_button case in onClick dismisses this popup first and then sends the delete
	 * request.
	 */
	ConfirmPopupWindow deleteDialog;
	
	private ImageSpecialLoader imageLoader;
	
	/**
	 * Both are filled by the latest successful queryMyCar reply, as empty strings when the keys
	 * are absent, and stay null until such a reply arrives; deleteMyCar sends them as car_no and
	 * spacestypenumber.
	 */
	private String carNumber, parkingNumber;
	
	/**
	 * Asks the server for the member's car using only the token and member number; the reply is
	 * rendered by the queryMyCar branch of onAfterUIRun.
	 */
	private void loadMyCar() {
		JSONObject json;
		try {
			json = new JSONObject();
			String token = HuiWanJiaApplication.getStringPref("login_token");
			String member_no = HuiWanJiaApplication.getStringPref("member_no");
			json.put("token", token);
			json.put("member_no", member_no);
			// exchangeBase is shared by all requests of this activity, so its context and request
			// type are set again before every start.
			exchangeBase.setContext(this);		
			exchangeBase.setRequestType("3");
			ExchangeBean bn = new ExchangeBean();
			bn.setUrl("https://203.0.113.10:8888/sns/ManageCarAppNewController.do?queryMyCar&&");
			// The whole JSON object travels as a single form field named jsonStr.
			bn.setPostContent("jsonStr=" + json.toString());
			// onAfterUIRun compares the reply's action with this exact string to choose its
			// branch.
			bn.setAction("queryMyCar");
			exchangeBase.start(this, bn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes the car identified by carNumber and parkingNumber; it runs from the delete popup's
	 * confirm_button case in onClick.
	 */
	private void deleteMyCar() {
		JSONObject json;
		try {
			json = new JSONObject();
			String token = HuiWanJiaApplication.getStringPref("login_token");
			String member_no = HuiWanJiaApplication.getStringPref("member_no");
			json.put("token", token);
			json.put("member_no", member_no);
			json.put("car_no", carNumber);
			json.put("spacestypenumber", parkingNumber);
			// The community id comes from the com_id preference, not from the query reply.
			json.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
			exchangeBase.setContext(this);		
			exchangeBase.setRequestType("3");
			ExchangeBean bn = new ExchangeBean();
			bn.setUrl("https://203.0.113.10:8888/sns/ManageCarAppNewController.do?deleteMyCar&&");
			bn.setPostContent("jsonStr=" + json.toString());
			bn.setAction("deleteMyCar");
			exchangeBase.start(this, bn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Holds the new plate; it is read when the request is built and read again when the success
	 * reply arrives, so edits made in between change what is shown.
	 */
	private EditText licensePlateInput;
	
	/**
	 * Sends the plate text exactly as typed, empty text included, without the car or parking
	 * number; the reply is handled in the changeCarNumber branch of onAfterUIRun.
	 */
	private void updateCarNumber() {
		JSONObject json;
		try {
			json = new JSONObject();
			String token = HuiWanJiaApplication.getStringPref("login_token");
			String member_no = HuiWanJiaApplication.getStringPref("member_no");
			json.put("token", token);
			json.put("member_no", member_no);			
			json.put("community_id", HuiWanJiaApplication.getStringPref("com_id"));
			json.put("licenseplate", licensePlateInput.getText().toString());
			exchangeBase.setContext(this);		
			exchangeBase.setRequestType("3");
			ExchangeBean bn = new ExchangeBean();
			bn.setUrl("https://203.0.113.10:8888/sns/ManageCarAppNewController.do?changeCarNumber&&");
			json.toString();
			bn.setPostContent("jsonStr=" + json.toString());
			bn.setAction("changeCarNumber");
			exchangeBase.start(this, bn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles replies for all three actions. A null bean or null callback content is ignored
	 * without a message, while a body that does not parse, or a successful query reply without a
	 * data object, shows a fixed connection-failure toast.
	 */
	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);
		if(exchangeBean!=null&&exchangeBean.callBackContent!=null){
			JSONObject json;
				try {
					json = new JSONObject(exchangeBean.callBackContent
							.toString());
					// A reply without a success key counts as a failure.
					boolean succ=json.optBoolean("success",false);
					if(exchangeBean.getAction().equals("queryMyCar")){						
						// The car views are shown first and hidden again below if the reply names
						// no car.
						if(succ){
							noCarLayout.setVisibility(View.GONE);
							carInfoLayout.setVisibility(View.VISIBLE);
							detailLayout.setVisibility(View.VISIBLE);
							
							JSONObject data = json.getJSONObject("data");
							
							carNumber = data.optString("car_no");
							parkingNumber = data.optString("parking_no");
							
							// A successful reply with an empty car_no means no car is registered,
							// so the empty-state layout is shown just as for a failed query.
							if (TextUtils.isEmpty(carNumber)) {
								noCarLayout.setVisibility(View.VISIBLE);
								carInfoLayout.setVisibility(View.GONE);
								detailLayout.setVisibility(View.GONE);
							} else {
								String carNo = data.optString("licenseplate");						
								String carModel = data.optString("models");						
								String carColor = data.optString("color");
								
								// The empty-string default keeps the equals chain below from
								// meeting null.
								String approvalState = data.optString("approvalState", "");						
								String parkingType = data.optString("parking_type_name");
								String parkingNo = data.optString("parking_no");
								String photoUrl = data.optString("voucher");
								
								// Maps approvalState "1", "0" and "-1" to three labels; any other
								// value, a missing one included, reuses the label for "0".
								if (approvalState.equals("1")) {
									approvalStatusText.setText("已认证");
								} else if (approvalState.equals("0")) {
									approvalStatusText.setText("认证中");
								} else if (approvalState.equals("-1")) {
									approvalStatusText.setText("认证失败");
								} else {
									approvalStatusText.setText("认证中");
								}
								
								parkingTypeText.setText(parkingType);
								parkingNoText.setText(parkingNo);
								licensePlateText.setText(carNo);
								carModelText.setText(carModel);
								carColorText.setText(carColor);
								
								// The photo section appears only when voucher is non-empty;
								// otherwise its three views are hidden so a photo from an earlier
								// reply is not left on screen.
								if (!TextUtils.isEmpty(photoUrl)) {
									photoLayout.setVisibility(View.VISIBLE);
									photoLabelText.setVisibility(View.VISIBLE);
									carPhotoView.setVisibility(View.VISIBLE);
									
									// voucher is a relative path appended to the server's base
									// address, and the loader is asked for a 500 by 300 image.
									imageLoader.loadImage(carPhotoView, 500, 300, "https://203.0.113.10:8888/sns/" + photoUrl);
								} else {
									photoLayout.setVisibility(View.GONE);
									photoLabelText.setVisibility(View.GONE);
									carPhotoView.setVisibility(View.GONE);
								}
							}
						} else {
							// A failed query shows only the empty-state layout.
							noCarLayout.setVisibility(View.VISIBLE);
							carInfoLayout.setVisibility(View.GONE);
							detailLayout.setVisibility(View.GONE);
						}
					} else if (exchangeBean.getAction().equals("deleteMyCar")) {
						if(succ){
							// Prefers the server's msg text and falls back to a fixed message.
							ToastUtils.showTextToast(this, json.optString("msg", "删除成功"));
							MyCarActivity.this.finish();
							
						} else {
							ToastUtils.showTextToast(this, json.optString("msg", "删除失败"));
						}
					} else if (exchangeBean.getAction().equals("changeCarNumber")) {
						if(succ){
							
							// Updates the plate label from the input, although the screen closes
							// right after.
							licensePlateText.setText(licensePlateInput.getText().toString());
							ToastUtils.showTextToast(this, json.optString("msg", "更改成功"));
							MyCarActivity.this.finish();
							
						} else {
							ToastUtils.showTextToast(this, json.optString("msg", "更改失败"));
						}
					}
				} catch (JSONException e) {
					// Any JSON error in a reply, for any of the three actions, ends here.
					ToastUtils.showTextToast(this, "连接失败112!");
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * Handles clicks from the back bar, the more_rl block, the add button, the plate-change button
	 * and the delete popup's confirm button.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back_rl:
			MyCarActivity.this.finish();
			break;
		// more_rl is the view stored as carInfoLayout, so tapping the car block opens morePopup at
		// the bottom of the screen, anchored on that same view.
		case R.id.more_rl:
			System.out.print("more_rl");  
	          //显示窗口  
	          morePopup.showAtLocation(carInfoLayout, 
	            Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置  
			break;
		case R.id.add_car_btn:
			// Registration opens as its own screen; on return, onResume reloads the car.
			intent = new Intent(MyCarActivity.this, CarRegisterActivity.class);
			startActivity(intent); 
			break;
		case R.id.change_number_btn:
			updateCarNumber();
			break;
		case R.id.confirm_button:
			deleteDialog.dismiss();
			deleteMyCar();
			break;
		}
	}
	
	/**
	 * Binds views and listeners only; carInfoLayout is the more_rl view that onClick switches on.
	 * The car data is loaded in onResume, which follows onCreate.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_my_car);

    	backLayout = (RelativeLayout) findViewById(R.id.back_rl);
    	carInfoLayout = (RelativeLayout) findViewById(R.id.more_rl);
    	noCarLayout = (RelativeLayout) findViewById(R.id.no_car_rl);
    	photoLayout = (RelativeLayout) findViewById(R.id.photo_rl);
    	detailLayout = (LinearLayout) findViewById(R.id.detail_ll);
    	
    	approvalStatusText = (TextView) findViewById(R.id.approval_state_tv);
    	parkingTypeText = (TextView) findViewById(R.id.parking_type_tv);
    	parkingNoText = (TextView) findViewById(R.id.parking_number_tv);
    	licensePlateText = (TextView) findViewById(R.id.license_plate_number_tv);
    	licensePlateInput = (EditText) findViewById(R.id.license_plate_number2_et);
    	carModelText = (TextView) findViewById(R.id.car_model_tv);
    	carColorText = (TextView) findViewById(R.id.car_color_tv);
    	photoLabelText= (TextView) findViewById(R.id.photo_label_tv);
    	carPhotoView = (ImageView) findViewById(R.id.car_photo_iv);
    	addCarButton = (Button) findViewById(R.id.add_car_btn);
    	
    	imageLoader = new ImageSpecialLoader(this, HuiWanJiaApplication.getImageDir(2));
    	
    	morePopup=new ButtonPopupWindow(this, new MyCarClickListener(this));
    	
    	backLayout.setOnClickListener(this);
    	carInfoLayout.setOnClickListener(this);
    	addCarButton.setOnClickListener(this);
    	
    	// Confirmation message shown in the delete popup.
    	deleteDialog = new ConfirmPopupWindow(this, this, "您确认要删除车辆吗?");
    	
    	changeNumberButton = (Button) findViewById(R.id.change_number_btn);
    	changeNumberButton.setOnClickListener(this);
    }

    /**
     * Reloads on every return to the screen, the first start and the return from
     * CarRegisterActivity included.
     */
    @Override  
    protected void onResume() {  
    	super.onResume();
    	loadMyCar();
    }  
}

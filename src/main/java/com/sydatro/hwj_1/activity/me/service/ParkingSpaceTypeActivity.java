/*
 * Lists parking space types fetched from the server. The caller's "type" extra is kept and passed
 * to the adapter as a filter, and onResume requests the types only when that extra equals
 * getParkingspaceType. Each returned item becomes a ContactDetail with the type name as its
 * contact name and the type id as its remark.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter3.ParkingTypeAdapter;
import com.sydatro.hwj_1.model.ContactDetail;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkingSpaceTypeActivity extends BaseActivity {

	private RelativeLayout backLayout;
	private ListView typeListView;
	/**
	 * Set from the intent in onCreate; onResume compares it with a fixed action name.
	 */
	private String type = "";
	
	private ParkingTypeAdapter typeAdapter;
	ArrayList typeList;
	
	/**
	 * Sends no post body; the reply is handled under the getParkingspaceType action.
	 */
	private void loadTypes() {
		exchangeBase.setContext(this);		
		exchangeBase.setRequestType("3");
		ExchangeBean bn = new ExchangeBean();
		bn.setUrl("https://203.0.113.10:8888/sns/ManageCarAppNewController.do?getParkingspaceType&&");
		bn.setAction("getParkingspaceType");
		exchangeBase.start(this, bn);
	}
	
	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);
		if(exchangeBean!=null&&exchangeBean.callBackContent!=null){
			JSONObject json;
				try {
					json = new JSONObject(exchangeBean.callBackContent
							.toString());
					boolean succ=json.optBoolean("success",false);
					if(exchangeBean.getAction().equals("getParkingspaceType")) {						
						if(succ){
							JSONObject data = json.getJSONObject("data");
							JSONArray jsonArray = data.getJSONArray("getParkingspaceType");
							// Cleared before refilling so repeated onResume reloads do not
							// duplicate entries.
							typeList.clear();
							for (int i=0; i<jsonArray.length(); i++) {
								JSONObject item = jsonArray.getJSONObject(i);
								String typeName = item.optString("type_name");
								String typeId = item.optString("id");
								ContactDetail cd=new ContactDetail();
								cd.setContactName(typeName);
								// The type id rides in the remark field.
								cd.setRemark(typeId);
								typeList.add(cd);
							}
							
							// The list is handed to the adapter again after each reply.
							typeAdapter.setItems(typeList);
							typeAdapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					ToastUtils.showTextToast(this, "连接失败11!");
					e.printStackTrace();
				}
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_parking_space_type);
    	
    	backLayout = (RelativeLayout) findViewById(R.id.back_rl);
    	typeListView = (ListView) findViewById(R.id.option_lv);
    	
    	typeAdapter = new ParkingTypeAdapter(this, new ParkingSpaceTypeClickListener(this));
		typeAdapter.setItems(typeList);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");//从intent中可以取出之前传递的数据
		typeAdapter.setFilterType(type);
		
		typeListView.setAdapter(typeAdapter);
		
		backLayout.setOnClickListener(new ParkingSpaceTypeClickListener(this));
    	
    	// Created at the end of onCreate; only reply handling fills it.
    	typeList = new ArrayList();
    }
    
    @Override  
    protected void onResume() {  
    	 super.onResume();
    	 // Any other type value leaves the list empty.
    	 if (type.equals("getParkingspaceType")) {
    		 loadTypes();
    	 }
    }  
}

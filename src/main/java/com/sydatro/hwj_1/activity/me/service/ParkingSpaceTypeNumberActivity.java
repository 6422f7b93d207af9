/*
 * Lists the numbered parking spaces of one type. The intent's "param" extra is the type id, posted
 * as type_id. Its "type" extra is both the adapter's filter and the switch for loading: onResume
 * fetches only when it equals getParkingspaceTypeNumber. Each result item becomes a ContactDetail
 * with the space number as its company and the item id as its position.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter3.ParkingSpaceAdapter;
import com.sydatro.hwj_1.model.ContactDetail;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkingSpaceTypeNumberActivity extends BaseActivity {

	private RelativeLayout backLayout;
	private ListView numberListView;
	private String type = "";
	/**
	 * Type id of the spaces to list, taken from the "param" extra.
	 */
	private String typeId = "";
	
	private ParkingSpaceAdapter numberAdapter;
	ArrayList numberList;
	
	/**
	 * Posts only the type id; the reply is handled in onAfterUIRun under the
	 * getParkingspaceTypeNumber action.
	 */
	private void loadNumbers() {
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("type_id", typeId);
			exchangeBase.setContext(this);		
			exchangeBase.setRequestType("3");
			ExchangeBean bn = new ExchangeBean();
			bn.setUrl("https://203.0.113.10:8888/sns/ManageCarAppNewController.do?getParkingspaceTypeNumber&&");
			bn.setPostContent("jsonStr=" + json.toString());
			bn.setAction("getParkingspaceTypeNumber");
			exchangeBase.start(this, bn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
					if(exchangeBean.getAction().equals("getParkingspaceTypeNumber")) {						
						if(succ){
							JSONObject data = json.getJSONObject("data");
							JSONArray jsonArray = data.getJSONArray("getParkingspaceTypeNumber");
							// Cleared first so each resume replaces the list rather than adding to
							// it.
							numberList.clear();
							for (int i=0; i<jsonArray.length(); i++) {
								JSONObject item = jsonArray.getJSONObject(i);
								String number = item.optString("parking_no");
								// This local typeId holds each item's own id and hides the field
								// of the same name inside the loop.
								String typeId = item.optString("id");
								ContactDetail cd=new ContactDetail();
								// The number goes into company and the id into position; the
								// adapter receives these ContactDetail objects.
								cd.setCompany(number);
								cd.setPosition(typeId);
								numberList.add(cd);
							}
							
							// The refilled list is handed over again on each reply.
							numberAdapter.setItems(numberList);
							numberAdapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					// A body that cannot be parsed, or one without data or the expected array,
					// ends here.
					ToastUtils.showTextToast(this, "连接失败22!");
					e.printStackTrace();
				}
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_parking_space_type_number);
    	
    	backLayout = (RelativeLayout) findViewById(R.id.back_rl);
    	numberListView = (ListView) findViewById(R.id.number_lv);
    	
    	numberAdapter = new ParkingSpaceAdapter(this, new ParkingSpaceTypeNumberClickListener(this));
		numberAdapter.setItems(numberList);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");//从intent中可以取出之前传递的数据
		typeId = intent.getStringExtra("param");
		numberAdapter.setFilterType(type);
		
		numberListView.setAdapter(numberAdapter);
		
		backLayout.setOnClickListener(new ParkingSpaceTypeNumberClickListener(this));
    	
    	numberList = new ArrayList();
    }
    
    @Override  
    protected void onResume() {  
    	 super.onResume();
    	 // Any other type value skips loading.
    	 if (type.equals("getParkingspaceTypeNumber")) {
    		 loadNumbers();
    	 }
    }  
}

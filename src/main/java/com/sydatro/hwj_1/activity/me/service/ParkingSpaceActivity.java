/*
 * Lists four fixed parking locations built locally, with no server request, through an
 * OptionListAdapter; its clicks and the back bar go to ParkingSpaceClickListener.
 */
package com.sydatro.hwj_1.activity.me.service;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter3.OptionListAdapter;
import com.sydatro.hwj_1.model.ContactDetail;

import java.util.ArrayList;

public class ParkingSpaceActivity extends BaseActivity {

	private RelativeLayout backLayout;
	private ListView spaceListView;
	
	private OptionListAdapter spaceAdapter;
	ArrayList spaceList;
	
	/**
	 * Replaces spaceList with a new list of four ContactDetail entries that carry only a name;
	 * onCreate calls it before the list is given to the adapter.
	 */
	private void loadSpaces() {
		spaceList=new ArrayList();
		ContactDetail c;
		
		c=new ContactDetail();
		c.setContactName("地上车库");
		spaceList.add(c);
		c=new ContactDetail();
		c.setContactName("地面车位");
		spaceList.add(c);
		c=new ContactDetail();
		c.setContactName("地下车库579");
		spaceList.add(c);
		c=new ContactDetail();
		c.setContactName("地下车库123");
		spaceList.add(c);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_parking_space);
    	
    	backLayout = (RelativeLayout) findViewById(R.id.back_rl);
    	spaceListView = (ListView) findViewById(R.id.option_lv);
    	
    	loadSpaces();
    	
    	// Entries reach the adapter only through setItems, so the list has to be built before this
    	// point.
    	spaceAdapter = new OptionListAdapter(this, new ParkingSpaceClickListener(this));
    	spaceAdapter.setItems(spaceList);
    	spaceListView.setAdapter(spaceAdapter);
    	
    	backLayout.setOnClickListener(new ParkingSpaceClickListener(this));
    }
}

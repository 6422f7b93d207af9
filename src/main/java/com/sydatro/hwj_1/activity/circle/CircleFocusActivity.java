/*
 * Sets up a contact list screen: the back button and the root layout share one click listener, and
 * the list is bound to a ContactListAdapter over focusList, which is created empty here.
 */
package com.sydatro.hwj_1.activity.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.adapter.ContactListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CircleFocusActivity extends BaseActivity{

	private ImageView backButton;
	private RelativeLayout backLayout;
	private ListView listView;
	ContactListAdapter adapter;

	private List focusList;
	int selectedIndex;
	private int page = 1;
	private View.OnClickListener clickListener = new CircleFocusClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_list);
		
		backButton = (ImageView) findViewById(R.id.focus_back_button);
		backButton.setOnClickListener(clickListener);
		backLayout = (RelativeLayout) findViewById(R.id.main_layout);
		backLayout.setOnClickListener(clickListener);
		listView = (ListView) findViewById(R.id.contact_list);
		focusList = new ArrayList();
		// The adapter gets the same focusList instance and the shared click listener.
		adapter = new ContactListAdapter(focusList,this,clickListener);
		listView.setAdapter(adapter);
	}
	
}

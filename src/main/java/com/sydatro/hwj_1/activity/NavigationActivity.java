/*
 * Shows a three-page intro in a ViewPager from inflated layouts; only the last page's button gets
 * a click listener, and the pages list is handed to NaviagtionPagerAdapter in display order.
 */
package com.sydatro.hwj_1.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.sydatro.hwj_1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 * 
 */
public class NavigationActivity extends Activity {

	private List pages;
	private ViewPager viewPager;
	private NaviagtionPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation);

		viewPager = (ViewPager) findViewById(R.id.viewpager);

		pages = new ArrayList();
		// Pages are inflated without a parent, leaving the adapter to attach them to the pager.
		View view1 = LayoutInflater.from(this).inflate(R.layout.navigation_1, null);
		View view2 = LayoutInflater.from(this).inflate(R.layout.navigation_2, null);
		View view3 = LayoutInflater.from(this).inflate(R.layout.navigation_3, null);

		((Button) view3.findViewById(R.id.navigation_button))
				.setOnClickListener(new NavigationClickListener(this));

		// Order of adding is the order pages are shown, so the button page comes last.
		pages.add(view1);
		pages.add(view2);
		pages.add(view3);

		pagerAdapter = new NaviagtionPagerAdapter(this, pages);

		viewPager.setAdapter(pagerAdapter);
	}
}

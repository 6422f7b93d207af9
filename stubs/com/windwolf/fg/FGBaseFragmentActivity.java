// Stand-in for the app framework com.windwolf, which can't be had here.
// FGBaseFragmentActivity is the base of the app's tabbed main screen: it owns an ExchangeBase
// like WWBaseActivity, fills a FragmentTabHost with one tab per fragment class, switches tabs from
// the footer buttons, and keeps the IFGFragmentListener a hosted FGBaseFragment registered.
package com.windwolf.fg;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.windwolf.exchange.ExchangeBase;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

public class FGBaseFragmentActivity extends FragmentActivity {

	/** Created with the activity, so it is there in onCreate and still usable after onDestroy. */
	public ExchangeBase exchangeBase = new ExchangeBase(this);

	private FragmentTabHost tabHost;
	private ArrayList<?> tabViews;
	private IFGFragmentListener popBackListener;
	private int[] customAnim;

	/** Called on the main thread when an answer (or a failure) has arrived, before onAfterUIRun. */
	public void onParseDataRun(ExchangeBean bean) {
	}

	/** Called on the main thread after onParseDataRun. */
	public void onAfterUIRun(ExchangeBean bean) {
	}

	/** The dialog shown while a request runs. */
	public void setLoadingDialog(Dialog dialog) {
		exchangeBase.setLoadingDialog(dialog);
	}

	/** Whether requests started from now on show the loading dialog; true by default. */
	public void setDialogIsShow(boolean show) {
		exchangeBase.setDialogIsShow(show);
	}

	/** Message hook for subclasses; nothing happens here. */
	public void call(int type, Object param) {
	}

	/** Hands an activity result to the registered fragment listener, if any. */
	public void activityResultListener(int requestCode, int resultCode, Intent data) {
		IFGFragmentListener listener = popBackListener;
		if (listener != null) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** Adds one tab per fragment class to the (already set up) tab host; tab i shows class i. */
	public void init(FragmentTabHost tabHost, ArrayList<?> tabViews, Class<?>[] fragmentClasses) {
		this.tabHost = tabHost;
		this.tabViews = tabViews;
		for (int i = 0; i < fragmentClasses.length; i++) {
			tabHost.addTab(tabHost.newTabSpec("tab" + i).setIndicator("" + i), fragmentClasses[i], null);
		}
	}

	/** Stores the enter/exit/pop-enter/pop-exit animations; the tab host switches without them. */
	public void setCustomAnim(int enter, int exit, int popEnter, int popExit) {
		customAnim = new int[] { enter, exit, popEnter, popExit };
	}

	/** Shows tab index and marks its footer view selected, the other footer views not. */
	public void setFootBtnSelect(int index) {
		if (tabHost != null) {
			tabHost.setCurrentTab(index);
		}
		if (tabViews != null) {
			for (int i = 0; i < tabViews.size(); i++) {
				Object view = tabViews.get(i);
				if (view instanceof View) {
					((View) view).setSelected(i == index);
				}
			}
		}
	}

	/** The listener a hosted FGBaseFragment registered with setFragmentListener, or null. */
	public IFGFragmentListener getPopBackListener() {
		return popBackListener;
	}

	void setPopBackListener(IFGFragmentListener listener) {
		popBackListener = listener;
	}

	void clearPopBackListener(IFGFragmentListener listener) {
		if (popBackListener == listener) {
			popBackListener = null;
		}
	}
}

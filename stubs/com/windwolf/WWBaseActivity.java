// Stand-in for the app framework com.windwolf, which can't be had here.
// WWBaseActivity is the app's base Activity: it owns an ExchangeBase whose request answers come
// back to onParseDataRun and onAfterUIRun, and it registers the loading dialog shown meanwhile.
package com.windwolf;

import android.app.Activity;
import android.app.Dialog;

import com.windwolf.exchange.ExchangeBase;
import com.windwolf.exchange.ExchangeBean;

public class WWBaseActivity extends Activity {

	/** Created with the activity, so it is there in onCreate and still usable after onDestroy. */
	public ExchangeBase exchangeBase = new ExchangeBase(this);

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
}

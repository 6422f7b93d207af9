// Stand-in for the app framework com.windwolf, which can't be had here.
// FGBaseFragment is the base of the app's tab fragments: it owns an ExchangeBase whose answers
// come back to onParseDataRun and onAfterUIRun, and it hands a registered IFGFragmentListener to
// the FGBaseFragmentActivity it is attached to.
package com.windwolf.fg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.windwolf.exchange.ExchangeBase;
import com.windwolf.exchange.ExchangeBean;

public class FGBaseFragment extends Fragment {

	/** Created with the fragment, so it is there in onCreate. */
	public ExchangeBase exchangeBase = new ExchangeBase(this);

	private IFGFragmentListener fragmentListener;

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

	/** Nothing to set up here; activity may be null. */
	public void exceptionInit(Activity activity) {
	}

	/** Registers the listener with the hosting FGBaseFragmentActivity (now, or once attached). */
	public void setFragmentListener(IFGFragmentListener listener) {
		fragmentListener = listener;
		registerListener();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		registerListener();
	}

	@Override
	public void onDetach() {
		Activity activity = getActivity();
		if (fragmentListener != null && activity instanceof FGBaseFragmentActivity) {
			((FGBaseFragmentActivity) activity).clearPopBackListener(fragmentListener);
		}
		super.onDetach();
	}

	private void registerListener() {
		Activity activity = getActivity();
		if (fragmentListener != null && activity instanceof FGBaseFragmentActivity) {
			((FGBaseFragmentActivity) activity).setPopBackListener(fragmentListener);
		}
	}
}

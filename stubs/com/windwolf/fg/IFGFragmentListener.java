// Stand-in for the app framework com.windwolf, which can't be had here.
// A listener a FGBaseFragment registers with its FGBaseFragmentActivity
// (see FGBaseFragmentActivity.getPopBackListener and activityResultListener).
package com.windwolf.fg;

public interface IFGFragmentListener {

	void onResume();

	void onActivityResult(Object... objs);
}

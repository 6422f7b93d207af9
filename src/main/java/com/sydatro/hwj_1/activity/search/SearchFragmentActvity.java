package com.sydatro.hwj_1.activity.search;

import android.webkit.WebView;

/**
 * Holds the search screen's web view, read by MainActivity's back key. No screen of the app sets
 * it, so it stays null and back takes the exit path.
 */
public class SearchFragmentActvity {

	public static WebView webView;
}

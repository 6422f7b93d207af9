/*
 * Stand-in for the Baidu Frontia SDK, which can't be had here. The real base class set up the
 * SDK for the app; this one is a plain Application the app's own Application class extends.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}

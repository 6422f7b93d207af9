/*
 * Stand-in for the ShareSDK framework, which can't be had here: the outcome of an action on a
 * platform. Callbacks may come on any thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> result);

	void onError(Platform platform, int action, Throwable error);

	void onCancel(Platform platform, int action);
}

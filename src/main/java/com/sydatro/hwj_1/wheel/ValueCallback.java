/*
 * Single-method callback that passes one result object of any type back.
 */
package com.sydatro.hwj_1.wheel;

public interface ValueCallback {
	public abstract void onResult(Object obj);
}

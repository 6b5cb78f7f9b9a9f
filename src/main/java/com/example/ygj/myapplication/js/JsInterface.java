/*
 * Exposes three methods to page JavaScript; onStartEvent writes a fixed info log line, and the
 * pause and stop methods do nothing.
 */
package com.example.ygj.myapplication.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * JS接口类，供h5页面调用
 */
public class JsInterface {

	/**
	 * 开始时调用
	 */
	@JavascriptInterface
	public void onStartEvent() {
		Log.i("tage", "1") ;
	}
	
	/**
	 * 暂停时调用
	 */
	@JavascriptInterface
	public void onPauseEvent() {
	}
	
	/**
	 * 停止时调用
	 */
	@JavascriptInterface
	public void onStopEvent() {
	}
}

/*
 * Records the outcome of SDK initialization in the static DuoBaoApplication.sdkReady flag; the
 * failure code and message are discarded.
 */
package com.example.ygj.myapplication.application;

import com.taobao.tae.sdk.callback.InitResultCallback;

class AppInitCallback implements InitResultCallback
{
	final DuoBaoApplication application;

	AppInitCallback(DuoBaoApplication application) {
		this.application = application;
	}

	@Override
	public void onSuccess()
	{
		DuoBaoApplication.sdkReady = true;
	}

	@Override
	public void onFailure(int code, String message)
	{
		DuoBaoApplication.sdkReady = false;
	}
}

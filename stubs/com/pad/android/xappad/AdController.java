/*
 * Stand-in for the ad network's SDK, which no registry serves. It shows no ads and uses no
 * network: loadNotification() only logs that a notification was asked for, with the app id.
 */
package com.pad.android.xappad;

import android.content.Context;
import android.util.Log;

public class AdController {

	private static final String TAG = "AdController";
	private final String appId;
	
	public AdController(Context context, String appId) {
		this.appId = appId;
	}
	
	public void loadNotification() {
		Log.i(TAG, "Notification asked for, app id " + appId);
	}
}

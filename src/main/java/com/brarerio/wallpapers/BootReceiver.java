/*
 * On any broadcast it receives, starts two ad SDKs with the application context: an AdController
 * notification, keyed by a string resource, then Airpush push notifications. The intent's action
 * is never checked.
 */
package com.brarerio.wallpapers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.airpush.sdk.Airpush;
import com.pad.android.xappad.AdController;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AdController notificationController = new AdController(context
				.getApplicationContext(), context.getApplicationContext()
				.getResources().getString(R.string.LBnotification));
		notificationController.loadNotification();
		Airpush airpush = new Airpush(context.getApplicationContext());
		airpush.startPushNotification(false);
	}
}

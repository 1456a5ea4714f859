// Stand-in for the Airpush ad SDK, which is not rebuilt here: it only logs what it is asked.
package com.airpush.sdk;

import android.content.Context;
import android.util.Log;

public class Airpush {

	public Airpush(Context context) {
		Log.i("Airpush", "Airpush(" + context.getPackageName() + ")");
	}

	public void startPushNotification(boolean test) {
		Log.i("Airpush", "startPushNotification(" + test + ")");
	}
}

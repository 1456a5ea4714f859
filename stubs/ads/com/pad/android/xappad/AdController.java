// Stand-in for the AdController ad SDK, which is not rebuilt here: it only logs what it is asked.
package com.pad.android.xappad;

import android.content.Context;
import android.util.Log;

public class AdController {

	public AdController(Context context, String sectionId) {
		Log.i("AdController", "AdController(" + context.getPackageName() + ", " + sectionId + ")");
	}

	public void loadNotification() {
		Log.i("AdController", "loadNotification()");
	}
}

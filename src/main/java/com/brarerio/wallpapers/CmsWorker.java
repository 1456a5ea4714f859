package com.brarerio.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Places the interstitial of a screen: from the action count start on, every interval actions
 * it opens AppWall on the address in R.string.CMSpaket. The ad bars are kept; they stay empty.
 */
public class CmsWorker {

	Activity activity;
	RelativeLayout main;
	LinearLayout reklamaGore;
	LinearLayout reklamaDole;
	int interval;
	int start;

	public CmsWorker(Activity activity, RelativeLayout main,
			LinearLayout reklamaGore, LinearLayout reklamaDole, int interval,
			int start) {
		this.activity = activity;
		this.main = main;
		this.reklamaGore = reklamaGore;
		this.reklamaDole = reklamaDole;
		this.interval = interval;
		this.start = start;
	}

	public void postavljanjeInterestial(int action) {
		if (action > start && (action - start) % interval == 0) {
			Intent intent = new Intent(activity, AppWall.class);
			intent.putExtra("link", activity.getString(R.string.CMSpaket));
			activity.startActivity(intent);
		}
	}
}

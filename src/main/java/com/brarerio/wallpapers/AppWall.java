/*
 * Full-screen activity that loads the URL from the launching intent's "link" extra into the
 * WebView of the appwall layout.
 */
package com.brarerio.wallpapers;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

public class AppWall extends Activity {

	WebView myWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.appwall);

		Bundle b = getIntent().getExtras();
		String link = b.getString("link");

		myWebView = (WebView) findViewById(R.id.appwall);
		myWebView.loadUrl(link);

	}

	@Override
	public void onDestroy() {
		myWebView.destroy();
		finish();
		super.onDestroy();
	}

	/**
	 * Pausing destroys the WebView and finishes the activity, so leaving this screen ends the page
	 * instead of resuming it later.
	 */
	@Override
	public void onPause() {
		myWebView.destroy();
		finish();
		super.onPause();
	}
}

/*
 * Full-screen activity that shows five string extras from its launching intent (title, file size,
 * resolution, image URL and web URL), each in its own TextView of the information layout.
 */
package com.brarerio.wallpapers;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class InformationActivity extends Activity {

	String imageUrl;
	String title;
	String webUrl;
	String fileSize;
	String resolution;
	TextView titleT;
	TextView webUrlT;
	TextView imageUrlT;
	TextView resolutionT;
	TextView fileSizeT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.information);
		
		// The launching intent must carry extras. Each value is shown exactly as passed, with no
		// formatting here, so callers send ready-made text such as "2048 kB".
		Bundle extras = getIntent().getExtras();
		imageUrl = extras.getString("imageUrl");
		title = extras.getString("title");
		webUrl = extras.getString("webUrl");
		fileSize = extras.getString("fileSize");
		resolution = extras.getString("resolution");
		titleT = (TextView) findViewById(R.id.titleT);
		fileSizeT = (TextView) findViewById(R.id.fileSizeT);
		resolutionT = (TextView) findViewById(R.id.resolutionT);
		imageUrlT = (TextView) findViewById(R.id.imageUrlT);
		webUrlT = (TextView) findViewById(R.id.webUrlT);
		
		titleT.setText(title);
		fileSizeT.setText(fileSize);
		resolutionT.setText(resolution);
		imageUrlT.setText(imageUrl);
		webUrlT.setText(webUrl);
		
	}
	
}

/*
 * Shows a full-screen grid of wallpaper thumbnails taken from an XML feed. onCreate starts a
 * spinner and a WorkTask, whose background step probes the network and has WallpaperParser fill wp
 * from the feed named by the category string. Back on the UI thread, success attaches ImageAdapter
 * and reveals the grid and ad layouts, while failure shows a dialog whose OK closes the activity.
 * A tap opens TestSetWallpaperActivity for a result, and the returned action is kept and handed to
 * CmsWorker.
 */
package com.brarerio.wallpapers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.norbevik.WallpaperParser;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageGridActivity extends Activity {

	WallpaperParser wp;

	GridView gridView;
	LinearLayout loadingL;
	ImageView loadingI;
	RotateAnimation anim;
	AlertDialog.Builder builder;
	AlertDialog alert;
	LinearLayout reklamaDole;
	LinearLayout reklamaGore;
	RelativeLayout container;
	CmsWorker cw;
	RelativeLayout main;

	/**
	 * Sent with each tap and replaced by the result's "action" extra; starts at 0.
	 */
	int action;

	private DisplayImageOptions options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.ac_image_grid);
		// The loader must be initialized before ImageAdapter calls displayImage; the field already
		// holds the singleton, since field initializers run before onCreate.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		builder = new AlertDialog.Builder(this);
		// Built once and reused for every connection failure; it cannot be cancelled, so only OK,
		// which finishes the activity, dismisses it.
		builder.setMessage(
				"Please check your internet connection and try again")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});

		container = (RelativeLayout) findViewById(R.id.content);
		loadingI = (ImageView) findViewById(R.id.loadingI);
		// Spins the loading image about its own centre, one linear turn per 1000 ms, repeating
		// until onPostExecute cancels it.
		anim = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF,
				.5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1000);
		loadingI.startAnimation(anim);

		loadingL = (LinearLayout) findViewById(R.id.loadingL);
		gridView = (GridView) findViewById(R.id.gridview);
		reklamaDole = (LinearLayout) findViewById(R.id.reklameDole);
		reklamaGore = (LinearLayout) findViewById(R.id.reklameGore);
		main = (RelativeLayout) findViewById(R.id.main);

		new WorkTask().execute();
		cw = new CmsWorker(ImageGridActivity.this, main, reklamaGore,
				reklamaDole, 1, 0);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted; a result without an "action" extra keeps the current
		// value.
		if (resultCode == RESULT_OK) {
			action = data.getIntExtra("action", action);
			if (cw != null)
				cw.postavljanjeInterestial(action);

		}
	}

	/**
	 * Returns 1 when the network check passes and the feed is read. Returns -1 when offline or
	 * when reading the feed threw.
	 */
	class WorkTask extends AsyncTask<String, Integer, Integer> {
		@Override
		protected Integer doInBackground(String... params) {

			if (isOnline()) {

				wp = new WallpaperParser();
				try {
					wp.getWallpapers(
							ImageGridActivity.this,
							getString(R.string.category) + ".xml");
				} catch (Exception e) {
					e.printStackTrace();
					return -1;
				}
				return 1;
			} else {
				return -1;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {

			// Widgets are touched only here, on the UI thread, and only after wp has been filled.
			if (result == 1) {

				options = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.imageplaceholder)
						.showImageForEmptyUri(R.drawable.noimage)
						.cacheInMemory().cacheOnDisc().build();

				gridView.setAdapter(new ImageAdapter());
				gridView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(ImageGridActivity.this,
								TestSetWallpaperActivity.class);
						intent.putExtra("imageUrl",
								wp.wallpapers.get(position).mediaUrl);
						intent.putExtra("title",
								wp.wallpapers.get(position).title);
						intent.putExtra("webUrl",
								wp.wallpapers.get(position).displayUrl);
						// For example, width 1920 and height 1080 give "1920 X 1080".
						intent.putExtra("resolution", wp.wallpapers.get(position).width + " X " + wp.wallpapers.get(position).height);
						// fileSize must be a decimal byte count; integer division truncates, so
						// "1500" gives "1 kB" and "2097152" gives "2048 kB".
						intent.putExtra("fileSize", Integer.parseInt(wp.wallpapers.get(position).fileSize)/1024 + " kB");
						intent.putExtra("action",action);
						startActivityForResult(intent, 1);

					}
				});
				loadingI.setVisibility(ImageView.INVISIBLE);
				anim.cancel();
				container.removeView(loadingL);
				gridView.setVisibility(GridView.VISIBLE);
				reklamaDole.setVisibility(LinearLayout.VISIBLE);
				reklamaGore.setVisibility(LinearLayout.VISIBLE);
			} else {
				// testHTTP may have shown the alert already; it is shown once.
				if (alert == null)
					alert = builder.create();
				alert.show();
			}
		}
	}

	/**
	 * Backs the grid with one ImageView per entry of wp.wallpapers. It is created only after a
	 * successful parse, so wp is set whenever it is used.
	 */
	public class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return wp.wallpapers.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled view when the grid offers one. The loader shows the placeholder
			// until the thumbnail arrives and serves cached copies on later scrolls.
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = (ImageView) getLayoutInflater().inflate(
						R.layout.item_grid_image, parent, false);
			}

			imageLoader.displayImage(wp.wallpapers.get(position).thumbnailUrl,
					imageView, options);

			return imageView;
		}
	}

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onStop() {
		// Halts pending loads once the activity is no longer visible.
		imageLoader.stop();
		super.onStop();
	}

	/**
	 * Returns true only when an active network is connected and the HTTP probe also succeeds;
	 * getActiveNetworkInfo gives null when no network is active.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return testHTTP();
		} else
			return false;
	}

	/**
	 * Runs on the worker thread, so failures post the alert through runOnUiThread and skip it if
	 * the activity is finishing. Any response, whatever its status code, counts as success.
	 */
	boolean testHTTP() {

		boolean test = false;

		HttpClient httpclient = new DefaultHttpClient();

		HttpPost httppost = new HttpPost("http://www.google.com");
		try {
			// If not connected to the Internet, this throws and false is returned.
			httpclient.execute(httppost);
			test = true;

		} catch (ClientProtocolException e) {

			runOnUiThread(new Runnable() {
				public void run() {
					if (!ImageGridActivity.this.isFinishing()) {
						alert = builder.create();
						alert.show();
					}
				}
			});

		} catch (IOException e) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (!ImageGridActivity.this.isFinishing()) {
						alert = builder.create();
						alert.show();
					}
				}
			});

		}

		httpclient.getConnectionManager().shutdown();
		return test;
	}
}

package com.brarerio.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Runs the app as its host does, against the feed stand-in serving stubs/sample. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

	static HttpServer feed;
	static List<String> gone = new ArrayList<>();

	@Before
	public void startFeed() throws IOException {
		if (feed == null)
			feed = FeedServer.start(new File("stubs/sample"));
	}

	@After
	public void stopImageLoader() {
		ImageLoader.getInstance().destroy();
	}

	@After
	public void restoreFeed() {
		for (String path : gone)
			feed.removeContext(path);
		gone.clear();
	}

	/** The feed stand-in answers 404 under path until the test ends. */
	static void gone(String path) {
		feed.createContext(path, exchange -> {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		gone.add(path);
	}

	/** Starts the manifest's launcher activity and lets its work end. */
	@SuppressWarnings("unchecked")
	static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	/** Waits for the AsyncTasks queued so far, then runs what they posted to the main thread. */
	static void settle() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(30, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles the main thread until each cell shows its picture (3:2, the placeholder is square);
	 * false when they don't within ten seconds.
	 */
	static boolean awaitThumbnails(GridView gridView) throws InterruptedException {
		for (int wait = 0; wait < 200; wait++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean shown = true;
			for (int i = 0; i < gridView.getChildCount(); i++) {
				Bitmap thumbnail = ((BitmapDrawable) ((ImageView) gridView.getChildAt(i)).getDrawable()).getBitmap();
				shown &= thumbnail.getWidth() * 2 == thumbnail.getHeight() * 3;
			}
			if (shown)
				return true;
			Thread.sleep(50);
		}
		return false;
	}

	static void goOffline() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Checks that activity shows the connection alert, then that its OK finishes activity. */
	static void pressOkOnTheAlert(Activity activity) {
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Please check your internet connection and try again",
				shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	/** Starts the activity that the last startActivity of from asked for. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 1, 1);
		touch(view, MotionEvent.ACTION_UP, 1, 1);
	}
}

/*
 * Opens the grid's first wallpaper and checks the wallpaper screen: the fitted picture, the
 * connection alert, drag and pinch, the effects cycle and the alpha slider. It also checks setting
 * the wallpaper from bm or from the view, the information screen, the count returned on back, and
 * AppWall on the fourth action. The helper open sets the grid's count first; shownRect reads back
 * where the image matrix puts the picture.
 */
package com.brarerio.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WallpaperScreenTest extends AppDriver {

	/** Opens the grid's first wallpaper, as a tap on its cell does. */
	static TestSetWallpaperActivity open(int action) throws Exception {
		ImageGridActivity grid = (ImageGridActivity) launch();
		// The count is set before the tap so the screen starts from it: backReturnsTheActionCount
		// opens with 5 and gets 6 back.
		grid.action = action;
		GridView gridView = grid.findViewById(R.id.gridview);
		gridView.performItemClick(gridView.getChildAt(0), 0, 0);
		TestSetWallpaperActivity wallpaper = follow(grid, TestSetWallpaperActivity.class);
		settle();
		return wallpaper;
	}

	static Bitmap shown(TestSetWallpaperActivity wallpaper) {
		return ((BitmapDrawable) wallpaper.image.getDrawable()).getBitmap();
	}

	static RectF shownRect(TestSetWallpaperActivity wallpaper) {
		// Mapping bm's bounds through the image matrix gives the rectangle, in view coordinates,
		// where the picture is drawn.
		RectF rect = new RectF(0, 0, wallpaper.bm.getWidth(), wallpaper.bm.getHeight());
		wallpaper.image.getImageMatrix().mapRect(rect);
		return rect;
	}

	@Test
	public void showsTheDownloadedPictureFittedToTheScreen() throws Exception {
		TestSetWallpaperActivity wallpaper = open(0);
		assertSame(wallpaper.bm, shown(wallpaper));
		assertSame(wallpaper.image, ((ViewGroup) wallpaper.findViewById(R.id.container)).getChildAt(0));
		assertEquals(View.VISIBLE, wallpaper.findViewById(R.id.footer).getVisibility());
		assertEquals(View.VISIBLE, wallpaper.findViewById(R.id.titleT).getVisibility());
		// Whole, as wide as the screen, centred.
		RectF rect = shownRect(wallpaper);
		// setImage scales the 480 x 320 picture by min(width / 480, height / 320). On a 480 x 800
		// screen that is min(1, 2.5) = 1, so the picture spans 0 to 480 across and 240 to 560
		// down, centred on 400. These checks hold whenever the screen is taller than 3:2.
		assertEquals(0, rect.left, 0.01);
		assertEquals(wallpaper.width, rect.right, 0.01);
		assertEquals(wallpaper.height / 2f, rect.centerY(), 0.01);
	}

	@Test
	public void withoutThePictureOrANetworkTheAlertsOkFinishesTheScreen() throws Exception {
		// Only the picture's path fails, so the grid still loads and the screen's own download
		// meets the 404.
		gone("/content/bingWallpaper/images/abstract/dusk.png");
		pressOkOnTheAlert(open(0));
		goOffline();
		// The screen is built without the grid's intent, because offline the grid would stop at
		// its own alert.
		TestSetWallpaperActivity wallpaper = Robolectric.buildActivity(TestSetWallpaperActivity.class).setup().get();
		settle();
		pressOkOnTheAlert(wallpaper);
	}

	@Test
	public void aDragMovesThePictureAndAPinchScalesIt() throws Exception {
		TestSetWallpaperActivity wallpaper = open(0);
		RectF before = shownRect(wallpaper);
		// DOWN stores (100, 100). The one-finger MOVE to (130, 150) posts a translate of (30, 50).
		// UP changes nothing.
		touch(wallpaper.image, MotionEvent.ACTION_DOWN, 100, 100);
		touch(wallpaper.image, MotionEvent.ACTION_MOVE, 130, 150);
		touch(wallpaper.image, MotionEvent.ACTION_UP, 130, 150);
		RectF dragged = shownRect(wallpaper);
		assertEquals(before.left + 30, dragged.left, 0.01);
		assertEquals(before.top + 50, dragged.top, 0.01);

		pinch(wallpaper.image, MotionEvent.ACTION_DOWN, 100, 100);
		pinch(wallpaper.image, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200);
		// Fingers at 0 and 300 make a span of 300. This MOVE begins the gesture, so onScale sees a
		// factor of 1. The next MOVE widens the span to 400, so onScale gets 400 / 300, giving the
		// 4/3 width. With two pointers down, no translate is posted.
		pinch(wallpaper.image, MotionEvent.ACTION_MOVE, 0, 300);
		pinch(wallpaper.image, MotionEvent.ACTION_MOVE, -50, 350);
		RectF pinched = shownRect(wallpaper);
		assertEquals(dragged.width() * 4 / 3, pinched.width(), 0.01);
	}

	/** One finger at x, a second at x2 once there are two (both at y 200). */
	static void pinch(View view, int action, float x, float x2) {
		// Only ACTION_DOWN carries a single pointer; every later event carries both, with ids 0
		// and 1.
		int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x : x2;
			coords[i].y = 200;
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void effectsCycleTwelveThenTheOriginal() throws Exception {
		TestSetWallpaperActivity wallpaper = open(0);
		View effects = wallpaper.findViewById(R.id.effectsI);
		int x = wallpaper.bm.getWidth() / 2, y = wallpaper.bm.getHeight() / 2;
		tap(effects);
		assertNotEquals(wallpaper.bm.getPixel(x, y), shown(wallpaper).getPixel(x, y));
		for (int i = 2; i <= 4; i++)
			tap(effects);
		assertGrey(shown(wallpaper).getPixel(x, y)); // the 4th effect takes all saturation
		// After taps 5 to 13 the twelve effects are used up, and the thirteenth tap shows bm
		// itself again.
		for (int i = 5; i <= 13; i++)
			tap(effects);
		assertSame(wallpaper.bm, shown(wallpaper));
		// A fourteenth tap starts the cycle over.
		tap(effects);
		assertNotEquals(wallpaper.bm, shown(wallpaper));
	}

	/** Grey as far as the effects' RGB_565 output can tell. */
	static void assertGrey(int pixel) {
		// RGB_565 keeps 5 bits of red and blue and 6 of green, so a grey's channels can differ by
		// up to 8 once widened back to 8 bits.
		assertEquals(Color.red(pixel), Color.green(pixel), 8);
		assertEquals(Color.green(pixel), Color.blue(pixel), 8);
	}

	@Test
	public void theSliderSetsTheAlphaWithin12To254() throws Exception {
		TestSetWallpaperActivity wallpaper = open(0);
		SeekBar slider = wallpaper.findViewById(R.id.frequency_slider);
		assertEquals(242, slider.getProgress());
		// Progress and image alpha stay equal. Values below 12 or above 254 are pulled to those
		// ends, as 3 and 255 show.
		slider.setProgress(100);
		assertEquals(100, wallpaper.image.getImageAlpha());
		slider.setProgress(3);
		assertEquals(12, slider.getProgress());
		assertEquals(12, wallpaper.image.getImageAlpha());
		slider.setProgress(255);
		assertEquals(254, slider.getProgress());
		assertEquals(254, wallpaper.image.getImageAlpha());
	}

	@Test
	public void originalSetsTheDownloadedBitmap() throws Exception {
		TestSetWallpaperActivity wallpaper = open(0);
		tap(wallpaper.findViewById(R.id.originalI));
		// The dialog stays up while the wallpaper is set in the background; settle lets that work
		// end and post its result.
		assertTrue(wallpaper.dialogOriginal.isShowing());
		settle();
		// Robolectric's WallpaperManager shadow keeps the last system bitmap; sameAs compares its
		// pixels with bm.
		Bitmap set = shadowOf(WallpaperManager.getInstance(wallpaper)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertTrue(wallpaper.bm.sameAs(set));
		assertEquals("Done", ShadowToast.getTextOfLatestToast());
		assertFalse(wallpaper.dialogOriginal.isShowing());
	}

	@Test
	public void asShownSetsTheViewWithItsEffect() throws Exception {
		TestSetWallpaperActivity wallpaper = open(0);
		// Four taps leave the grey effect on, so the set bitmap can be told from bm by its centre
		// pixel.
		for (int i = 1; i <= 4; i++)
			tap(wallpaper.findViewById(R.id.effectsI));
		tap(wallpaper.findViewById(R.id.myI));
		settle();
		Bitmap set = shadowOf(WallpaperManager.getInstance(wallpaper)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// The set bitmap is taken from the view, so its width is the view's, not the picture's.
		assertEquals(wallpaper.image.getWidth(), set.getWidth());
		assertGrey(set.getPixel(set.getWidth() / 2, set.getHeight() / 2));
		assertEquals("Done", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void informationShowsTheFiveValues() throws Exception {
		TestSetWallpaperActivity wallpaper = open(0);
		tap(wallpaper.findViewById(R.id.informationI));
		InformationActivity information = follow(wallpaper, InformationActivity.class);
		// The feed gives one address for both the image and the web page, so both fields show it.
		String url = "http://www.wallpaper-feed.example/content/bingWallpaper/images/abstract/dusk.png";
		// As the grid gave them: the file has 11773 bytes, the picture is 480 x 320.
		assertEquals("dusk", ((TextView) information.findViewById(R.id.titleT)).getText().toString());
		assertEquals("11 kB", ((TextView) information.findViewById(R.id.fileSizeT)).getText().toString());
		assertEquals("480 X 320", ((TextView) information.findViewById(R.id.resolutionT)).getText().toString());
		assertEquals(url, ((TextView) information.findViewById(R.id.imageUrlT)).getText().toString());
		assertEquals(url, ((TextView) information.findViewById(R.id.webUrlT)).getText().toString());
	}

	@Test
	public void backReturnsTheActionCount() throws Exception {
		TestSetWallpaperActivity wallpaper = open(5);
		// Back counts as an action: the screen finishes with RESULT_OK and the count raised from 5
		// to 6.
		wallpaper.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(wallpaper.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(wallpaper).getResultCode());
		assertEquals(6, shadowOf(wallpaper).getResultIntent().getIntExtra("action", 0));
	}

	@Test
	public void aSetWallpaperOpensTheAppWallEveryFourthAction() throws Exception {
		TestSetWallpaperActivity wallpaper = open(2);
		// Starting from 2, the first set makes the count 3 and opens nothing. The second makes it
		// 4 and starts AppWall with the CMSpaket address as its link.
		tap(wallpaper.findViewById(R.id.originalI));
		settle();
		assertNull(shadowOf(wallpaper).getNextStartedActivity());
		tap(wallpaper.findViewById(R.id.myI));
		settle();
		AppWall appWall = follow(wallpaper, AppWall.class);
		assertEquals(wallpaper.getString(R.string.CMSpaket), appWall.getIntent().getStringExtra("link"));
	}
}

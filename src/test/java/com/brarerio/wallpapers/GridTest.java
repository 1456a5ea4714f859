/*
 * Launches the grid against the feed server that AppDriver starts. The tests check that the grid
 * shows four thumbnails with both ad bars, and that the connection alert appears when the category
 * feed answers 404 and again with no network. They also check that going back from the wallpaper
 * screen leads to AppWall, and that AppWall finishes once it is paused.
 */
package com.brarerio.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GridTest extends AppDriver {

	@Test
	public void showsOneThumbnailPerFeedEntryThenTheAdBars() throws Exception {
		Activity grid = launch();
		GridView gridView = grid.findViewById(R.id.gridview);
		assertEquals(4, gridView.getAdapter().getCount());
		assertEquals(4, gridView.getChildCount());
		assertTrue(awaitThumbnails(gridView));
		// Once the feed is in, the loading view is taken out of the layout, not only hidden, so
		// the lookup finds nothing.
		assertNull(grid.findViewById(R.id.loadingL));
		assertEquals(View.VISIBLE, gridView.getVisibility());
		assertEquals(View.VISIBLE, grid.findViewById(R.id.reklameGore).getVisibility());
		assertEquals(View.VISIBLE, grid.findViewById(R.id.reklameDole).getVisibility());
	}

	@Test
	public void withoutTheFeedOrANetworkTheAlertsOkFinishesTheGrid() throws Exception {
		gone("/content/bingWallpaper/category/abstract.xml");
		pressOkOnTheAlert(launch());
		// The feed path still answers 404 here, because gone paths are restored only after the
		// test; this second, fresh grid meets the alert with no network as well.
		goOffline();
		pressOkOnTheAlert(launch());
	}

	@Test
	public void backFromTheWallpaperScreenOpensTheAppWallUntilItIsLeft() throws Exception {
		Activity grid = launch();
		GridView gridView = grid.findViewById(R.id.gridview);
		gridView.performItemClick(gridView.getChildAt(0), 0, 0);
		// The click asks for the wallpaper screen for a result. The test builds that screen from
		// the same request, presses back, and hands its result code and intent to the grid as the
		// framework would.
		Intent request = shadowOf(grid).getNextStartedActivityForResult().intent;
		Activity wallpaper = Robolectric.buildActivity(TestSetWallpaperActivity.class, request).setup().get();
		settle();
		wallpaper.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		shadowOf(grid).receiveResult(request, shadowOf(wallpaper).getResultCode(),
				shadowOf(wallpaper).getResultIntent());
		AppWall appWall = follow(grid, AppWall.class);
		WebView page = appWall.findViewById(R.id.appwall);
		assertEquals(grid.getString(R.string.CMSpaket), shadowOf(page).getLastLoadedUrl());
		// Pausing finishes AppWall, so leaving the page closes it.
		appWall.onPause();
		assertTrue(appWall.isFinishing());
	}
}

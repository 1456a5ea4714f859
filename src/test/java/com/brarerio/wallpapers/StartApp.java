package com.brarerio.wallpapers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.norbevik.Wallpaper;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;

/**
 * The start, not one of the tests: the feed stand-in serves stubs/sample, the launcher activity
 * runs under Robolectric until the grid shows its thumbnails, then the titles are printed and
 * a screenshot is saved as target/grid.png.
 */
public class StartApp extends AppDriver {

	@Test
	public void start() throws Exception {
		ImageGridActivity grid = (ImageGridActivity) launch();
		awaitThumbnails((GridView) grid.findViewById(R.id.gridview));
		for (Wallpaper wallpaper : grid.wp.wallpapers)
			System.out.println(wallpaper.title);
		View screen = grid.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (OutputStream out = new FileOutputStream("target/grid.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/grid.png");
	}
}

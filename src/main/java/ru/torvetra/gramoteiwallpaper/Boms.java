/*
 * Draws one bitmap at a fixed position, shifted by LiveWallpaperPainting's current static offsets,
 * so each burst moves with the wallpaper's scroll without keeping offsets of its own.
 */
package ru.torvetra.gramoteiwallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;

/**
 * The burst left where a bubble was popped, scrolled with the wallpaper. LiveWallpaperPainting.run
 * drops the oldest one from its list.
 */
public class Boms {
	private final Bitmap bmp;
	private final int x, y;

	public Boms(List<Boms> temps, LiveWallpaperPainting parent, Bitmap bmp, int x, int y) {
		this.bmp = bmp;
		this.x = x;
		this.y = y;
	}

	public void onDraw(Canvas c) {
		c.drawBitmap(bmp, x + LiveWallpaperPainting.offsetX, y + LiveWallpaperPainting.offsetY, null);
	}
}

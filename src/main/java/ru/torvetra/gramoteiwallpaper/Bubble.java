/*
 * A bubble sprite that rises across the wallpaper. The constructor places it at the bottom edge,
 * at a random x across twice the screen width, with a speed of 3 or 4 and an angle tilted by the
 * shared Direction, which LiveWallpaperPainting.run sweeps between -20 and 20. Each onDraw first
 * moves it, then draws it only near the visible window; isCollision tests a point against its 80
 * by 80 box.
 */
package ru.torvetra.gramoteiwallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

public class Bubble {
	
	LiveWallpaperPainting pm; 
	
	Bitmap bmp;
	public int x, y;
	public double speed;
	
	public int width, height;
	
	public double angle;
	
	public static boolean Pravo=true;
	public static double Direction=0;
	
	public Bubble(LiveWallpaperPainting parent, Bitmap bmp) {
		this.pm = parent;
		this.bmp = bmp;
		
		// Seeded with the current millisecond, so bubbles made in the same millisecond get the
		// same x and speed.
		Random rnd = new Random(System.currentTimeMillis());
		
		y = LiveWallpaperPainting.height - LiveWallpaperPainting.offsetY;
		x = rnd.nextInt(LiveWallpaperPainting.width*2);
		// Integer division runs before conversion: 15 to 19 gives 3 and 20 to 24 gives 4.
		speed = (rnd.nextInt(10)+ 15) / 5;
		
		width = 80;
		height = 80;
		
		angle = getRandomAngle();
	}
	
	public void update(){
		// For the small angles used, cos is positive, so y falls (the bubble rises) and the sign
		// of sin sets the sideways drift.
		y = (int) (y - speed*Math.cos(angle));
		x = (int) (x - speed*Math.sin(angle));
	}
	
	private double getRandomAngle(){
		// n - 20 + Direction, times 3.14/90; for example, n = 30 with Direction 0 gives 10 * 3.14
		// / 90 ≈ 0.349.
		return ((new Random(System.currentTimeMillis()).nextInt(40))-20+Direction)*3.14/90;
	}
	
	public void onDraw(Canvas c) {
		update();
		// x is in background coordinates; drawing is skipped unless x is within 40 px of the
		// window that offsetX scrolls to.
		if (x<-LiveWallpaperPainting.offsetX + LiveWallpaperPainting.width+40  && x > -LiveWallpaperPainting.offsetX-40  ) // только там, где видно
		c.drawBitmap(bmp, x+LiveWallpaperPainting.offsetX, y+LiveWallpaperPainting.offsetY, null);
	}
	
	public boolean isCollision(float x2, float y2) {
		return x2 > x && x2 < x + width && y2 > y && y2 < y + height;
	}
}

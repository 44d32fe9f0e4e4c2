/*
 * Draws each live wallpaper frame: a background bitmap wider than the screen and scrolled by
 * offsetX, optional text on a curved path, Boms effects and rising bubbles. Most settings are
 * static fields shared with other classes. setSurfaceSize has to run before drawing, because it
 * sets width, height and magnum and scales bg. run is called once per frame: it spawns bubbles,
 * sweeps Bubble.Direction and calls doDraw. doTouchEvent pops or adds bubbles. In folder mode,
 * randompic and getImage swap bg for a random image from ImagePath's folder.
 */
package ru.torvetra.gramoteiwallpaper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import ru.torvetra.evrika.R;

public class LiveWallpaperPainting {
    public static int width;
    public static int height;
    public static int offsetX=0;
    public static int offsetY=0;

    public static Paint shadowPaint;
    public static String Right;
    public static long LastUpdate=0;
    private static Context context;
    private Bitmap bubbles;
    private Bitmap bg;

    public static int word=1; private Paint mScorePaint; private Paint mRightPaint;
    public static int color=Color.WHITE;
    public static int poloz=2;
    public static boolean bub=false;
    public static boolean scor=false;
    public static boolean grav=false;
 	public static boolean look=true;
	/**
	 * Seconds between image changes in folder mode, used as mDuration * 1000 ms: 86400 gives
	 * 86,400,000 ms, one day. Values above 2,147,483 overflow the int product.
	 */
	public static int mDuration = 86400;
	public static int mDurationOld = 86400;
	/**
	 * Starts at 300 with poloz 2; setSurfaceSize resets it to poloz * height / 6 (height 1200
	 * gives 400), the baseline y of the text path.
	 */
	public static int magnum=(100+poloz*100);
    public static double magnumY=2;

    public int LastTouchX;
    public int LastTouchY;
    public long kolkol;
    public long lastTouchTime;
    public long thisTime;

	 	  	public LiveWallpaperPainting(Context context) {
		LiveWallpaperPainting.context = context;

		    bubbles = BitmapFactory.decodeResource(context.getResources(),R.drawable.bub);
		    bg=BitmapFactory.decodeResource(context.getResources(),R.drawable.wallbg);
		    
		    // The bubble bitmap is 80 by 80 on phones and 55 by 55 on tablets.
		    if (!tablet()) 
   	  		bubbles=Bitmap.createScaledBitmap(bubbles, 80, 80, true);
	    else
	  		bubbles=Bitmap.createScaledBitmap(bubbles, 55, 55, true);

   	  		mScorePaint = new Paint();
 		    mScorePaint.setTextSize(20);
 		    mScorePaint.setStrokeWidth(1);
 		    mScorePaint.setStyle(Paint.Style.FILL);
		    mScorePaint.setColor(Color.WHITE);

		    mRightPaint = new Paint();
		    mRightPaint.setTextSize(30);
		    mRightPaint.setAntiAlias(true);
		    mRightPaint.setColor(Color.WHITE);
		    
		    shadowPaint = new Paint();
		    shadowPaint.setAntiAlias(true);
		    shadowPaint.setColor(color);
		    shadowPaint.setTextSize(40);
		    shadowPaint.setStrokeWidth(2); // пишем большим, выводим обводку с отбрасыванием внутрь рисунка
		    shadowPaint.setStyle(Paint.Style.STROKE);
		    // Black shadow with blur radius 5, offset 10 px right and 10 px down.
		    shadowPaint.setShadowLayer(5, 10, 10, Color.BLACK);
}
	
    public void run(Canvas c) {
	  		// Kol counts frames: at 0 a bubble spawns, then Kol climbs past kolly and wraps to 0.
	  		// With bub on, each spawn also drops the oldest Boms.
	  		if (Kol==0) { // время от времени пузыри будут появляться
				bubble.add(new Bubble(this, bubbles));
		  			Kol++;
	  		if (bub && temps!=null && !temps.isEmpty()) {
			 temps.remove(0);
		  						}
    } else { Kol=Kol+1;
			if (Kol>kolly) Kol=0;
			}

	  		// Direction moves 0.1 per frame, so a full sweep from 20 to -20 or back takes about
	  		// 400 frames.
	  		if (Bubble.Pravo) {
  				if (Bubble.Direction>-20)
  				Bubble.Direction=Bubble.Direction-0.1; else Bubble.Pravo=false;
  			} else {
  				if (Bubble.Direction<20)
  				Bubble.Direction=Bubble.Direction+0.1; else Bubble.Pravo=true;
	  		}
		doDraw(c);
	}
	
    public void setSurfaceSize(int width, int height) {
        LiveWallpaperPainting.width = width;
        LiveWallpaperPainting.height = height;
    	magnum=(poloz*height)/6;
		if (!tablet()) magnumY=2; else  {
			if  (context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT ) magnumY=2; else magnumY=1.2;
		}
	// The background is wider than the screen so it can scroll: 2x on phones, 1.2x on tablets in
	// landscape.
	bg=Bitmap.createScaledBitmap(bg, (int)(width*magnumY), height, true);
    }       
    
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public static boolean tablet() {
	   // The SDK check short-circuits before smallestScreenWidthDp, which older versions lack;
	   // this needs the static context set by the constructor.
	   return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 && context.getResources().getConfiguration().smallestScreenWidthDp >= 600);
	}

      
    
    private float posX;
    private float posY;
    
    
    public boolean doTouchEvent(MotionEvent event) {
    	// Only finger-up acts; every path returns true.
    	if (event.getAction()==MotionEvent.ACTION_UP) {
    		 posX = event.getX();
			 posY = event.getY();
    			if (bub) {
			// Scans from the newest bubble, which is drawn on top, and converts the touch to
			// background coordinates. Only the first hit is removed, and it returns at once, so
			// the removal never disturbs the loop.
			for (int i = bubble.size() - 1; i >= 0; i--) {
				Bubble sprite = bubble.get(i);
				if (sprite.isCollision(posX-offsetX, posY-offsetY)) {
										if (scor) score++;
					if (bub) temps.add(new Boms(temps, this,blood, sprite.x, sprite.y));
					bubble.remove(sprite);
					return true;
				}
			}
			return true;
    } else {

    		// Without bub, a tap adds a bubble whose 80 px box is centered on the finger, hence
    		// the 40 px shifts.
    		Bubble NewBubble = new Bubble(this,bubbles);
    		bubble.add(NewBubble);
    		NewBubble.x=(int) (posX-40-offsetX);
        	NewBubble.y=(int) (posY-40-offsetY);
}  }
        return true;
    }

	long mLastDrawTime=0;
	boolean getImage=false, mRecurse=true;
	int mIndex=-1;

	String mBitmapPath;
	@SuppressLint("WrongCall")
	private void doDraw(Canvas c) {
    // Draw order matters: the white clear, then the background, then any randompic message over
    // it, then the text, Boms and bubbles on top.
    c.drawColor(Color.WHITE);
    c.drawBitmap(bg, offsetX, 0, null);
    if (LiveWallpaperPainting.folderY) randompic(c);
    	// The path is rebuilt every frame: it starts at (offsetX + 50, magnum + 50), has control
    	// points 200 px above and below magnum at one and two thirds of the background width, and
    	// ends 100 px above magnum at the background's right edge.
    	path = new Path();
    	path.moveTo(offsetX+50, magnum+50);
        path.cubicTo(((int)(width*magnumY / 3))    + offsetX, magnum - 200, (int)(width*magnumY * 2 / 3) + offsetX, magnum + 200,  (int)(width*magnumY)       + offsetX, magnum - 100);
      if (LiveWallpaperPainting.look && Right!=null){
      c.drawTextOnPath(Right, path , -offsetX, 0,  shadowPaint );

    	}
  		if (bub)
  		for (int i = temps.size() - 1; i >= 0; i--) {
  		temps.get(i).onDraw(c);
  				}
  		// The static i is the loop index; the inner while removes every bubble that has risen
  		// above y 0 before drawing the one at i.
  		i=0;
  				while (i<bubble.size())
  				{
  					while (bubble.size()>i && bubble.get(i).y<0) bubble.remove(i); // пузыри уплывшие вверх уменьшает размер массива, и соответственно, индефикатор!!
  					if (i<bubble.size())
  					bubble.get(i).onDraw(c);
  					i++;
  				}
  		// The score text has its baseline at y = 70 on the left edge.
  		if (scor) c.drawText("Счет: " + score, 0, 70, mScorePaint);
  	} 
  	
  	public static int i;
  	public List<Bubble> bubble = new ArrayList<Bubble>();
  	private List<Boms> temps = new ArrayList<Boms>();
  	public int Kol=0;
  	private int score = 0;
  	public static int kolly=10; // новый пузырь появляется раз в kolly + 1 кадров
  	  	public Path path;
  	
    /**
     * Leaves folder mode and loads the user-chosen image scaled as in setSurfaceSize; if loading
     * throws, bg keeps its previous bitmap.
     */
    public void newpic()  {
            folderY=false;
                        try {
                            bg  = MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImagePath);
            	bg=Bitmap.createScaledBitmap(bg, (int)(width*magnumY), height, true);
            		} catch (FileNotFoundException e) {
            			e.printStackTrace();
            		} catch (IOException e) {
            			e.printStackTrace();
            		}

      }
/**
 * Called from doDraw after the background. With noPic it paints the frame black, and its translate
 * shifts everything drawn later in that frame 30 px down.
 */
public void randompic(Canvas c) {
      getImage=false;

	  			 // For example, with mDuration 86400, a new image loads once 86,400,000 ms have
	  			 // passed since mLastDrawTime. If the product is not positive, only the
	  			 // never-drawn case (mLastDrawTime 0) triggers a load.
	  			 if (mDuration*1000>0 &&  mLastDrawTime < System.currentTimeMillis() - mDuration*1000) { getImage = true; } 
	  		 else if  (mLastDrawTime == 0) {
	  			 getImage = true;
	  			 }
	  		if (getImage) {
	  			getImage();
	  }  if (noPic) { c.drawColor(Color.BLACK);
	  c.translate(0, 30);
	  c.drawText("Изображения в данной папке не найдены, ", c.getWidth()/2f,c.getHeight()/2f-15, shadowPaint);
	  c.drawText("выберите в настройках другую папку",  c.getWidth()/2f,c.getHeight()/2f+15, shadowPaint);
	  } 
  }


    public static  boolean folderY= false;
  	public static String ImagePath;
  	public static Uri selectedImagePath;
	public static long lastModDate=0;

    public boolean getImage()  {
    	
    	boolean  found;// нашли при последней проверке? 
    	// The file list is rebuilt only when the folder's modification time is newer than the last
    	// one seen; folder() resets lastModDate to 0 to force a rebuild.
    	if ( new File(ImagePath).lastModified()>lastModDate )  { // if Папка модифицирована... перечитываем заново
    		files = listFiles(new File(ImagePath), mRecurse, ImageFilter);
    		lastModDate=  		new File(ImagePath).lastModified();
    	}
    	
    	// With no images, noPic is set and false is returned, leaving bg untouched.
    	if (files != null && files.length >= 1)  { noPic=false;found=true;} else { noPic=true;return false;}

    	int nFiles= files.length;
    	int oldIndex = mIndex;
    	// Math.random() * nFiles lies in [0, nFiles); when more than one file exists, the loop
    	// redraws until the index differs from the previous one.
    	do {
    		mIndex= (int) (Math.random() * nFiles);
    	} while((nFiles > 1) && (mIndex == oldIndex));  
    	// trying new random image til it's not equals to old index
    	// Remember the index (even if decode of the bitmap fails)
        try {
    		bg=null;
            bg  = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(files[mIndex]));
    		bg=Bitmap.createScaledBitmap(bg, (int)(width*magnumY), height, true);
    	} catch (FileNotFoundException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	} catch (NullPointerException e) {
    		// A NullPointerException, for example from scaling a bitmap that decoded as null,
    		// starts a new random pick.
    		getImage();
    	}
 
            // Set even when loading failed, so the next attempt waits a full period.
            mLastDrawTime = System.currentTimeMillis();

    	return found ;
    }
    public static File[] files = null;
    /**
	 * Extracts the file extension from the given File name.
	 * 
	 * @param name
	 *            file name
	 * @return File extension
	 */
	public static String getExtension(String name) {
		String ext = null;

		// A dot at position 0 or at the end gives null; "a.JPG" gives "jpg".
		final int lastDotPos = name.lastIndexOf('.');
		if (lastDotPos > 0 && lastDotPos < name.length() - 1) {
			// File has a valid extension
			ext = name.substring(lastDotPos + 1).toLowerCase();
		}

		return ext;
	}
    /**
	 * FileFilter that accepts files with image extensions and rejects
	 * directories.
	 */
    public  static final FileFilter ImageFilter = new FileFilter() {
	 			@Override
	 			public boolean accept(File file) {
	 				boolean accepted= !file.isDirectory();
	 				// Ignore directories (no chance to decode them)
	 				if (accepted) {
	 					String ext = getExtension(file.getName());
	 					// The extension is already lowercased, so the match ignores case.
	 					accepted= ext!=null? (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")) : false;
	 				}
	 				return accepted;
	 			}
	 		};
	 		public static boolean noPic=true;
	 		/**
	 		 * Treats ImagePath as a file path and keeps its folder: "/sdcard/Pictures/a.jpg"
	 		 * becomes "/sdcard/Pictures". Zeroing lastModDate makes getImage re-list that folder.
	 		 */
	 		public  void folder(){
	 	            folderY=true;
	 		        ImagePath=ImagePath.substring(0,ImagePath.lastIndexOf("/"));
	 		        lastModDate = 0;
	 		       getImage();
	 		}
	 		/**
	 		 * Without recursion the result of File.listFiles is passed straight back and can be
	 		 * null; with recursion every subfolder is walked depth-first and the result is an
	 		 * array, empty when nothing matches.
	 		 */
	 		public static File[] listFiles(File directory, boolean recurse,
	 				FileFilter filter) {
	 			if (!recurse)
	 				return directory.listFiles(filter);

	 			Collection<File> files = new LinkedList<File>();

	 			innerListFiles(files, directory, filter);

	 			return files.toArray(new File[files.size()]);
	 		}

	 		public static void innerListFiles(Collection<File> files, File directory,
	 				FileFilter filter) {
	 			File[] found = directory.listFiles();
	 			if (found != null) {
	 				for (int i = 0; i < found.length; i++) {

	 					// Subfolders are always entered; the filter is applied only to files.
	 					if (found[i].isDirectory()) {
	 						innerListFiles(files, found[i], filter);
	 					} else if (filter.accept(found[i])) {
	 						files.add(found[i]);
	 					}
	 				}
	 			}
	 		}
	 		/**
	 		 * Passed to every new Boms; this class never assigns it.
	 		 */
	 		public static Bitmap blood;

}

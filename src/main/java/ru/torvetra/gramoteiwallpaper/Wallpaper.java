/*
 * Runs a live wallpaper whose engines all draw through one static LiveWallpaperPainting, which the
 * settings screen also reaches. Each engine copies the shared preferences into static fields of
 * LiveWallpaperPainting when it is built and again on every change. While it is visible, it runs a
 * draw loop on the service's Handler: drawFrame locks the canvas, hands it to painting.run and
 * posts itself again after 20 ms. Surface size, touches and home-screen offsets are passed on to
 * the painting, and hiding the wallpaper or destroying its surface stops the loop.
 */
package ru.torvetra.gramoteiwallpaper;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import ru.torvetra.evrika.R;

public class Wallpaper extends WallpaperService {
    /**
     * Created by the first engine and reused by later ones. LiveWallpaperSettings calls folder()
     * and newpic() on it after a pick.
     */
    public static LiveWallpaperPainting painting;
    public static final String PREFERENCES = "GramoteiBubblelivewallpaper";
    /**
     * One Handler for the service, shared by all engines; each engine removes only its own
     * mDrawFrame from it.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        return new BubbleEngine();
    }

    class BubbleEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        private float mOffset;
        private final Paint mPaint = new Paint();
        private float mTouchX = -1;
        private float mTouchY = -1;
        /**
         * Field initialisers run before the constructor body, so prefs is ready when the
         * constructor registers the listener.
         */
        private SharedPreferences prefs = getSharedPreferences(Wallpaper.PREFERENCES, MODE_PRIVATE);

        private final Runnable mDrawFrame = new Runnable() {
            public void run() {
                drawFrame();
            }
        };
        private boolean mVisible;

        BubbleEngine(){
            super();
            prefs.registerOnSharedPreferenceChangeListener(this);
            // Only the first engine creates the painting, so a second engine draws the same shared
            // state.
            if ( painting == null)
                painting = new LiveWallpaperPainting(getApplicationContext());

            // Maps the stored string to a number; a stored value outside the list, such as "2",
            // leaves word at its current value. With no stored value the default "1" gives word=1.
            if(prefs.getString("word", "1").equals("1")) {LiveWallpaperPainting.word=1;}
            if(prefs.getString("word", "1").equals("3")) {LiveWallpaperPainting.word=3;}
            if(prefs.getString("word", "1").equals("6")) {LiveWallpaperPainting.word=6;}
            if(prefs.getString("word", "1").equals("12")) {LiveWallpaperPainting.word=12;}
            if(prefs.getString("word", "1").equals("24")) {LiveWallpaperPainting.word=24;}

            if(prefs.getString("poloz", "2").equals("1")) {LiveWallpaperPainting.poloz=1;}
            if(prefs.getString("poloz", "2").equals("2")) {LiveWallpaperPainting.poloz=2;}
                if(prefs.getString("poloz", "2").equals("3")) {LiveWallpaperPainting.poloz=3;}
                if(prefs.getString("poloz", "2").equals("4")) {LiveWallpaperPainting.poloz=4;}
            if(prefs.getString("poloz", "2").equals("5")) {LiveWallpaperPainting.poloz=5;}
            if(prefs.getString("poloz", "2").equals("6")) {LiveWallpaperPainting.poloz=6;}

            // With no stored "slide" value the default "86400" sets mDuration to 86400; any other
            // string not listed leaves it unchanged.
            if(prefs.getString("slide", "86400").equals("1800")) {LiveWallpaperPainting.mDuration=1800;}
            if(prefs.getString("slide", "86400").equals("5")) {LiveWallpaperPainting.mDuration=5;}
            if(prefs.getString("slide", "86400").equals("60")) {LiveWallpaperPainting.mDuration=60;}
            if(prefs.getString("slide", "86400").equals("3600")) {LiveWallpaperPainting.mDuration=3600;}
            if(prefs.getString("slide", "86400").equals("21600")) {LiveWallpaperPainting.mDuration=21600;}
            if(prefs.getString("slide", "86400").equals("86400")) {LiveWallpaperPainting.mDuration=86400;}

            // Maps the stored "kol" string to kolly, with the default "10" giving 10; "0" is a
            // valid choice and sets 0.
            if(prefs.getString("kol", "10").equals("40")) {LiveWallpaperPainting.kolly=40;}
            if(prefs.getString("kol", "10").equals("20")) {LiveWallpaperPainting.kolly=20;}
            if(prefs.getString("kol", "10").equals("10")) {LiveWallpaperPainting.kolly=10;}
            if(prefs.getString("kol", "10").equals("3")) {LiveWallpaperPainting.kolly=3;}
            if(prefs.getString("kol", "10").equals("0")) {LiveWallpaperPainting.kolly=0;}

            // This key comes from a string resource, while the other keys are literal strings.
            LiveWallpaperPainting.bub=prefs.getBoolean(getString(R.string.bub),false);
            // scor can only be true while bub is on; with bub off it is forced to false whatever
            // "score" holds.
            if(LiveWallpaperPainting.bub == true) {LiveWallpaperPainting.scor=prefs.getBoolean("score",false);}
            else {LiveWallpaperPainting.scor=false;}
            LiveWallpaperPainting.grav=prefs.getBoolean("grav",false);
            // The colour comes from the static field LiveWallpaperPainting.color, not from the
            // preferences.
            LiveWallpaperPainting.shadowPaint.setColor(LiveWallpaperPainting.color);

            // The blood bitmap is decoded and scaled only when bub is on: to 63×63 when tablet()
            // is false and to 43×43 when it is true.
            if(LiveWallpaperPainting.bub==true) {
                LiveWallpaperPainting.blood = BitmapFactory.decodeResource(getResources(), R.drawable.kill);
                if(LiveWallpaperPainting.tablet()==false)
                    LiveWallpaperPainting.blood=Bitmap.createScaledBitmap(LiveWallpaperPainting.blood, 63, 63, true);
                else
                    LiveWallpaperPainting.blood=Bitmap.createScaledBitmap(LiveWallpaperPainting.blood, 43, 43, true);
            }
        }

        /**
         * Recomputes every field whatever key changed, so any edit reapplies them all and, with
         * bub on, decodes and scales the blood bitmap again.
         */
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

            // The defaults here ("1 час" and later "2 уровень") match none of the compared
            // strings, so a missing key leaves word or poloz unchanged instead of resetting it.
            if(prefs.getString("word", "1 час").equals("1")) {LiveWallpaperPainting.word=1;}
            if(prefs.getString("word", "1 час").equals("3")) {LiveWallpaperPainting.word=3;}
            if(prefs.getString("word", "1 час").equals("6")) {LiveWallpaperPainting.word=6;}
            if(prefs.getString("word", "1 час").equals("12")) {LiveWallpaperPainting.word=12;}
            if(prefs.getString("word", "1 час").equals("24")) {LiveWallpaperPainting.word=24;}

            // poloz
            if(prefs.getString("poloz", "2 уровень").equals("1")) {LiveWallpaperPainting.poloz=1;}
            if(prefs.getString("poloz", "2 уровень").equals("2")) {LiveWallpaperPainting.poloz=2;}
            if(prefs.getString("poloz", "2 уровень").equals("3")) {LiveWallpaperPainting.poloz=3;}
            if(prefs.getString("poloz", "2 уровень").equals("4")) {LiveWallpaperPainting.poloz=4;}
            if(prefs.getString("poloz", "2 уровень").equals("5")) {LiveWallpaperPainting.poloz=5;}
            if(prefs.getString("poloz", "2 уровень").equals("6")) {LiveWallpaperPainting.poloz=6;}
            if(prefs.getString("slide", "86400").equals("1800")) {LiveWallpaperPainting.mDuration=1800;}
            if(prefs.getString("slide", "86400").equals("5")) {LiveWallpaperPainting.mDuration=5;}
            if(prefs.getString("slide", "86400").equals("60")) {LiveWallpaperPainting.mDuration=60;}
            if(prefs.getString("slide", "86400").equals("3600")) {LiveWallpaperPainting.mDuration=3600;}
            if(prefs.getString("slide", "86400").equals("21600")) {LiveWallpaperPainting.mDuration=21600;}
            if(prefs.getString("slide", "86400").equals("86400")) {LiveWallpaperPainting.mDuration=86400;}
            if(prefs.getString("kol", "10").equals("40")) {LiveWallpaperPainting.kolly=40;}
            if(prefs.getString("kol", "10").equals("20")) {LiveWallpaperPainting.kolly=20;}
            if(prefs.getString("kol", "10").equals("10")) {LiveWallpaperPainting.kolly=10;}
            if(prefs.getString("kol", "10").equals("3")) {LiveWallpaperPainting.kolly=3;}
            if(prefs.getString("kol", "10").equals("0")) {LiveWallpaperPainting.kolly=0;}

            // Derived only in this listener, not in the constructor. With poloz 2 and height 1200
            // it gives 2*1200/6 = 400.
            LiveWallpaperPainting.magnum = LiveWallpaperPainting.poloz * LiveWallpaperPainting.height / 6 ;
            LiveWallpaperPainting.bub=prefs.getBoolean(getString(R.string.bub),false);
            if(LiveWallpaperPainting.bub == true) {LiveWallpaperPainting.scor=prefs.getBoolean("score",false);}
            else {LiveWallpaperPainting.scor=false;}
            // look is read only on change.
            LiveWallpaperPainting.look=prefs.getBoolean("look",true);
            LiveWallpaperPainting.grav=prefs.getBoolean("grav",false);

            LiveWallpaperPainting.shadowPaint.setColor(LiveWallpaperPainting.color);
            if(LiveWallpaperPainting.bub==true) {
                LiveWallpaperPainting.blood = BitmapFactory.decodeResource(getResources(), R.drawable.kill);
                if(LiveWallpaperPainting.tablet()==false)
                    LiveWallpaperPainting.blood=Bitmap.createScaledBitmap(LiveWallpaperPainting.blood, 63, 63, true);
                else
                    LiveWallpaperPainting.blood=Bitmap.createScaledBitmap(LiveWallpaperPainting.blood, 43, 43, true);
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this, onTouchEvent would not receive touches to pass on to the painting.
            setTouchEventsEnabled(true);
            enableOffsets();
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
        public void enableOffsets() {
            // setOffsetNotificationsEnabled exists only from API 15. Keeping the call inside
            // enableOffsetNotifications() behind this check stops older versions from reaching it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                enableOffsetNotifications();
            }
        }

        /**
         * The annotation only tells the build tools the API level; the runtime check is in
         * enableOffsets.
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        public void enableOffsetNotifications() {
            this.setOffsetNotificationsEnabled(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Also drops any pending frame, so the handler does not call drawFrame on a destroyed
            // engine.
            prefs.unregisterOnSharedPreferenceChangeListener(this);
            mHandler.removeCallbacks(mDrawFrame);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // drawFrame reads mVisible to decide whether to post the next frame; drawing at once
            // when visible restarts the loop.
            mVisible = visible;
            if (visible) {
                drawFrame();
            } else {
                mHandler.removeCallbacks(mDrawFrame);
            }
        }


        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The new size is passed on before the redraw, so the first frame after a change uses
            // it.
            if (painting != null) painting.setSurfaceSize(width, height);
            drawFrame();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing the flag first means a drawFrame that is already running will not post
            // itself again.
            mVisible = false;
            mHandler.removeCallbacks(mDrawFrame);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            // Turns xOffset, which runs from 0 to 1, into a pixel shift across the extra width.
            // With width 1080 and magnumY 1.5 the extra is 540, so xOffset 0.5 gives offsetX =
            // -270.
            LiveWallpaperPainting.offsetX=-(int)( xOffset * (LiveWallpaperPainting.width*LiveWallpaperPainting.magnumY-LiveWallpaperPainting.width) );
            // The Y offset takes the system's pixel value as it is, unlike X, which is worked out
            // from width and magnumY.
            LiveWallpaperPainting.offsetY=yPixelOffset;
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // The painting sees the event before the base engine.
            painting.doTouchEvent(event);
            super.onTouchEvent(event);
        }


        void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                // lockCanvas can return null, for example while the surface is not ready. Then
                // nothing is drawn, but the next frame is still scheduled.
                c = holder.lockCanvas();
                if (c != null) {
                    if(painting != null) painting.run(c);
                }
            } finally {
                // In finally, so the canvas is posted and unlocked even if painting.run throws.
                if (c != null) holder.unlockCanvasAndPost(c);
            }
            // Removing first keeps at most one pending frame; calls from onVisibilityChanged and
            // onSurfaceChanged would otherwise start a second loop.
            mHandler.removeCallbacks(mDrawFrame);
            if (mVisible) {
                // A 20 ms delay caps the loop at about 50 frames a second, and the drawing time
                // adds to each gap.
                mHandler.postDelayed(mDrawFrame, 20);
            }
        }

    }
}

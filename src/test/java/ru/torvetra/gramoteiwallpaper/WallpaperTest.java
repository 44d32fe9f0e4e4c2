/*
 * Robolectric tests for the live wallpaper, run with native graphics so a frame drawn into a 200 ×
 * 300 bitmap can be read back by pixel. Each test builds the Wallpaper service and an engine;
 * creating the engine sets the static Wallpaper.painting, which the tests then drive directly.
 * Settings go through the real LiveWallpaperSettings screen, and picker results are fed back by
 * receiveResult.
 */
package ru.torvetra.gramoteiwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;

import ru.torvetra.evrika.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	private Wallpaper service;
	private WallpaperService.Engine engine;
	private LiveWallpaperPainting painting;
	private final Bitmap frame = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);

	@Before
	public void startEngine() {
		// Statics outlive a test, so these are cleared first; painting is nulled so the value read
		// below surely belongs to this test's engine.
		Wallpaper.painting = null;
		LiveWallpaperPainting.offsetX = 0;
		LiveWallpaperPainting.offsetY = 0;
		LiveWallpaperPainting.folderY = false;
		service = Robolectric.buildService(Wallpaper.class).create().get();
		engine = service.onCreateEngine();
		painting = Wallpaper.painting;
		// The surface matches frame's 200 × 300 size, so pixel coordinates agree with the drawn
		// ones, and magnum uses the 300 px height.
		painting.setSurfaceSize(200, 300);
	}

	private int drawnAt(int x, int y) {
		// Each run draws one frame and moves the animation one step, so two calls show movement.
		painting.run(new Canvas(frame));
		return frame.getPixel(x, y);
	}

	private void touch(float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Clicks the preference to start its picker, then answers that request with RESULT_OK and the
	 * picked Uri, as if the user had chosen it.
	 */
	private LiveWallpaperSettings pick(String key, Uri picked) {
		LiveWallpaperSettings settings = Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
		Preference preference = settings.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
		Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
		shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		return settings;
	}

	@Test
	public void framesShowTheBackgroundAndRisingBubbles() {
		// The top-left pixel holds the default background colour; the one starting bubble rises,
		// so its y falls between frames.
		assertEquals(0xFF0D47A1, drawnAt(5, 5));
		assertEquals(1, painting.bubble.size());
		int start = painting.bubble.get(0).y;
		drawnAt(5, 5);
		assertTrue(painting.bubble.get(0).y < start);
	}

	/**
	 * One touch adds a second bubble. With popping and scoring switched on, a touch at the same
	 * point pops one, leaves the burst colour at (91, 141) near the tap, and raises the private
	 * score to 1, which is read by reflection.
	 */
	@Test
	public void touchAddsABubbleAndInPoppingModePopsItWithABurstAndAScore() throws Exception {
		drawnAt(5, 5);
		touch(100, 150);
		assertEquals(2, painting.bubble.size());
		service.getSharedPreferences(Wallpaper.PREFERENCES, 0).edit()
				.putBoolean(service.getString(R.string.bub), true).putBoolean("score", true).commit();
		touch(100, 150);
		assertEquals(1, painting.bubble.size());
		assertEquals(0xFFE53935, drawnAt(91, 141));
		Field score = LiveWallpaperPainting.class.getDeclaredField("score");
		score.setAccessible(true);
		assertEquals(1, score.getInt(painting));
	}

	/**
	 * Each setter fires the preference change into the engine's statics: kol 40 gives kolly 40,
	 * poloz 3 gives magnum 3 × 300 / 6 = 150, bub also loads blood, and grav sets grav.
	 */
	@Test
	public void listAndCheckSettingsReachTheRunningEngine() {
		LiveWallpaperSettings settings = Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
		((ListPreference) settings.findPreference("kol")).setValue("40");
		assertEquals(40, LiveWallpaperPainting.kolly);
		((ListPreference) settings.findPreference("poloz")).setValue("3");
		assertEquals(3 * 300 / 6, LiveWallpaperPainting.magnum);
		((CheckBoxPreference) settings.findPreference(settings.getString(R.string.bub))).setChecked(true);
		assertTrue(LiveWallpaperPainting.bub);
		assertNotNull(LiveWallpaperPainting.blood);
		((CheckBoxPreference) settings.findPreference("grav")).setChecked(true);
		assertTrue(LiveWallpaperPainting.grav);
	}

	// Under Robolectric MediaStore gives a blank bitmap for any picture, so a picked background
	// shows as the white under it, where the default one is blue.
	@Test
	public void aPickedPictureBecomesTheBackground() {
		// A successful pick finishes the settings screen.
		assertTrue(pick("pref_pic", Uri.parse("content://media/external/images/media/1")).isFinishing());
		assertEquals(Color.WHITE, drawnAt(5, 5));
	}

	/**
	 * An empty folder sets noPic and draws black at (5, 150); a folder with a.png, b.jpg and c.txt
	 * keeps two files, clears noPic and draws the blank picked picture as white.
	 */
	@Test
	public void aPickedFolderGivesTheNoImagesMessageOrASlideshow() throws Exception {
		File empty = Files.createTempDirectory("empty").toFile();
		pick("pref_folder", Uri.fromFile(new File(empty, "none.png")));
		assertTrue(LiveWallpaperPainting.noPic);
		assertEquals(Color.BLACK, drawnAt(5, 150));
		File folder = Files.createTempDirectory("pictures").toFile();
		for (String name : new String[] {"a.png", "b.jpg", "c.txt"}) new File(folder, name).createNewFile();
		pick("pref_folder", Uri.fromFile(new File(folder, "a.png")));
		assertEquals(2, LiveWallpaperPainting.files.length);
		assertFalse(LiveWallpaperPainting.noPic);
		assertEquals(Color.WHITE, drawnAt(5, 5));
	}

	// A provider that gives no row, or no file path column, names no folder.
	@Test
	public void aFolderPickWithNoFilePathKeepsTheFolderAndTheSettingsOpen() {
		Uri picked = Uri.parse("content://media/external/images/media/2");
		// A known value is set first, so any change made by a refused pick would show.
		LiveWallpaperPainting.ImagePath = "/sdcard/Pictures";
		// At first no cursor is set for this Uri, and then one whose getColumnIndex gives -1; both
		// picks leave the settings open.
		assertFalse(pick("pref_folder", picked).isFinishing());
		shadowOf(service.getContentResolver()).setCursor(picked, new BaseCursor() {
			@Override public int getColumnIndex(String column) { return -1; }
		});
		assertFalse(pick("pref_folder", picked).isFinishing());
		assertEquals("/sdcard/Pictures", LiveWallpaperPainting.ImagePath);
	}
}

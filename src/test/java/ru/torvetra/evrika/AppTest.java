/*
 * Helpers build each activity fully set up and then drain the main looper, so posted work has run
 * before any assert. A puzzle is opened only by tapping a cell of a fresh grid, so its intent
 * carries whatever extras the grid sets.
 */
package ru.torvetra.evrika;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the screens the way the app joins them; statics that outlive a test are reset first. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Before
	public void resetDevice() {
		// Every test gets the same ANDROID_ID, so code that reads the device id sees one fixed
		// value.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
		Play1level.PosGrid = 0;
		Play1level.CanWatchHint = false;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Play1level grid() {
		Play1level grid = Robolectric.buildActivity(Play1level.class).setup().get();
		idle();
		return grid;
	}

	static GridView cells(Play1level grid) {
		return (GridView) grid.findViewById(R.id.gridview);
	}

	static View cell(Play1level grid, int position) {
		GridView cells = cells(grid);
		// Asks the adapter for a new view instead of taking a visible child, so any position can
		// be inspected, even one scrolled off screen.
		return cells.getAdapter().getView(position, null, cells);
	}

	/** Taps a cell of a fresh grid and returns what the tap started. */
	static Intent tapCell(int position) {
		Play1level grid = grid();
		GridView cells = cells(grid);
		// The position also serves as the row id; a tap that starts nothing, such as one on a
		// locked cell, makes this return null.
		cells.performItemClick(cell(grid, position), position, position);
		return shadowOf(grid).getNextStartedActivity();
	}

	static Play1 puzzle(int who) {
		return start(Play1.class, tapCell(who));
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Types an answer on a puzzle, presses the answer button and returns the dialog shown. */
	static Dialog answer(Play1 puzzle, String text) {
		((EditText) puzzle.findViewById(R.id.txtanswer)).setText(text);
		click(puzzle, R.id.answer);
		return dialog();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}
}

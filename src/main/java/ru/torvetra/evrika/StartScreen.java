/*
 * Forwards at once to the Play1level grid and finishes, so Back from the grid does not return
 * here; the static flags are read by other screens.
 */
package ru.torvetra.evrika;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher: holds the flags the other screens read and opens the puzzle grid.
 */
public class StartScreen extends Activity {
	/** True only in the paid build: no ads and no offer to buy the full version. */
	public static boolean bbrek = false;
	public static boolean IntYes = false;
	public static boolean LoginCancel = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, Play1level.class));
		finish();
	}
}

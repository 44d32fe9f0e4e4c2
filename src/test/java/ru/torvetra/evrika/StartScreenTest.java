/*
 * Checks that the launcher's intent opens the grid and that the grid's adapter has PK.world.length
 * + 1 cells, one per puzzle plus the extra one. Because it does not extend AppTest, it gets no
 * reset of the device id or the statics.
 */
package ru.torvetra.evrika;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
	@Test
	public void launcherOpensTheGridWithOneCellPerPuzzleAndTheExtraCell() {
		StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(Play1level.class.getName(), next.getComponent().getClassName());
		Play1level grid = Robolectric.buildActivity(Play1level.class, next).setup().get();
		GridView cells = (GridView) grid.findViewById(R.id.gridview);
		assertEquals(PK.world.length + 1, cells.getAdapter().getCount());
	}
}

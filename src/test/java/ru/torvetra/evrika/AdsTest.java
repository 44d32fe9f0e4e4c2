/*
 * Robolectric tests for the Ads screen. Its row must match one PK.RekName entry. The download
 * button, the icon, exit and Back must each close the screen, and the first two must also open
 * that entry's store link.
 */
package ru.torvetra.evrika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends AppTest {
	private static Ads ads() {
		return start(Ads.class, new Intent(RuntimeEnvironment.getApplication(), Ads.class));
	}

	@Test
	public void showsOneRowAndItsButtonAndIconOpenItsStoreLink() {
		for (int id : new int[] {R.id.down, R.id.icon}) {
			// A fresh screen is built for each id because each click finishes the screen before
			// it.
			Ads ads = ads();
			String name = ((TextView) ads.findViewById(R.id.name)).getText().toString();
			String text = ((TextView) ads.findViewById(R.id.text)).getText().toString();
			String[] row = null;
			// The shown row is found by its text in column 1; with no match, row stays null and
			// the next line fails with a NullPointerException.
			for (String[] candidate : PK.RekName) if (candidate[1].equals(text)) row = candidate;
			assertEquals(row[0], name);
			click(ads, id);
			Intent store = shadowOf(ads).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals(row[2], store.getDataString());
			assertTrue(ads.isFinishing());
		}
	}

	@Test
	public void exitAndBackClose() {
		Ads ads = ads();
		click(ads, R.id.exit);
		assertTrue(ads.isFinishing());
		ads = ads();
		ads.onBackPressed();
		assertTrue(ads.isFinishing());
	}
}

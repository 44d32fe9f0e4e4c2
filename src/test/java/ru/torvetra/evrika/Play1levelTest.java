/*
 * Robolectric tests for the puzzle grid Play1level and its AppRater prompts. Cells unlock in bands
 * of nine, a label names the band in view, and one extra cell past the puzzles sells the full
 * version. Rate prompts come one per launch once twelve hours have passed.
 */
package ru.torvetra.evrika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class Play1levelTest extends AppTest {
	/**
	 * Right answers to puzzles 0, 1 and 2, in that order.
	 */
	private static final String[] FIRST_ANSWERS = {"сон", "3", "шесть"};

	private static int starOf(Play1level grid, int position) {
		return shadowOf(((ImageView) cell(grid, position).findViewById(R.id.star)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Cell 9 starts locked and a tap on it gives a toast; three solved puzzles open cells 9 to 17,
	 * while 18 stays locked until three more are solved.
	 */
	@Test
	public void nineCellsOpenAndEveryThreeSolvedOpenNineMore() {
		Play1level grid = grid();
		assertEquals(R.drawable.lock, starOf(grid, 9));
		assertNull(tapCell(9));
		assertEquals("Для открытия следующих 9-ти задач нужно решить как минимум 3 предыдущие", ShadowToast.getTextOfLatestToast());
		for (int who = 0; who < 3; who++) {
			answer(puzzle(who), FIRST_ANSWERS[who]);
		}
		assertEquals(Play1.class.getName(), tapCell(9).getComponent().getClassName());
		assertEquals(R.drawable.lock, starOf(grid(), 18));
	}

	/**
	 * idle lets the scroll callbacks update the label; position 20 shows the hard band and
	 * position 5 the medium one.
	 */
	@Test
	public void bandLabelFollowsScrolling() {
		Play1level grid = grid();
		TextView band = (TextView) grid.findViewById(R.id.krugtext);
		cells(grid).setSelection(20);
		idle();
		assertEquals("Сложные задачки", band.getText().toString());
		cells(grid).setSelection(5);
		idle();
		assertEquals("Средние задачки", band.getText().toString());
	}

	/**
	 * PK.world.length is one past the last puzzle, the extra cell; NEU on its dialog opens the
	 * full version's store page.
	 */
	@Test
	public void extraCellOffersTheFullVersion() {
		Play1level grid = grid();
		cells(grid).performItemClick(cell(grid, PK.world.length), PK.world.length, PK.world.length);
		click(dialog(), R.id.NEU);
		Intent store = shadowOf(grid).getNextStartedActivity();
		assertEquals("market://details?id=ru.torvetra.evrikapro", store.getDataString());
	}

	/**
	 * Backdates the first launch by 13 hours, past the 12-hour wait, and clears old dialogs so
	 * that null means no prompt was shown.
	 */
	private static String prompt(Play1level grid) {
		grid.getSharedPreferences("apprater", 0).edit()
				.putLong("date_firstlaunch", System.currentTimeMillis() - 13 * 60 * 60 * 1000L).commit();
		ShadowDialog.reset();
		Play1level.AppRater.app_launched(grid);
		Dialog shown = dialog();
		return shown == null ? null : ((TextView) shown.findViewById(R.id.text)).getText().toString();
	}

	/**
	 * The order is one prompt per launch: rate (NO repeats it, OK opens the store), then buy, more
	 * games and share; after share no prompt follows.
	 */
	@Test
	public void ratePromptsComeInTurnAfterTwelveHoursAndLaterRepeats() {
		Play1level grid = grid();
		assertNull(dialog());
		assertTrue(prompt(grid).startsWith("Оценить игру"));
		click(dialog(), R.id.NO);
		assertTrue(prompt(grid).startsWith("Оценить игру"));
		click(dialog(), R.id.OK);
		assertEquals("market://details?id=ru.torvetra.evrika", shadowOf(grid).getNextStartedActivity().getDataString());
		assertTrue(prompt(grid).startsWith("Хотите приобрести полную версию"));
		click(dialog(), R.id.NEU);
		assertTrue(prompt(grid).startsWith("Еще игры"));
		click(dialog(), R.id.OK);
		assertTrue(prompt(grid).startsWith("Поделиться приложением"));
		click(dialog(), R.id.OK);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(grid).getNextStartedActivity().getAction());
		assertNull(prompt(grid));
	}

	/**
	 * NEU on the rate prompt opens a mail chooser to the support address and moves on to the buy
	 * offer.
	 */
	@Test
	public void notLikingTheAppOffersTheMailForm() {
		Play1level grid = grid();
		prompt(grid);
		click(dialog(), R.id.NEU);
		Intent mail = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
		assertTrue(prompt(grid).startsWith("Хотите приобрести полную версию"));
	}
}

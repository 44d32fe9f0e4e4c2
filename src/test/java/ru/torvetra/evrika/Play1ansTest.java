/*
 * Robolectric tests for the solution screen Play1ans, reached by solving puzzle 0 and taking the
 * solution button of the success dialog. It must use the puzzle screen's text size and the grid's
 * favourites and share both texts. Exits from solved screens show Ads on every second one unless
 * StartScreen.bbrek is set.
 */
package ru.torvetra.evrika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class Play1ansTest extends AppTest {
	/** Solves the first puzzle and opens its solution from the success dialog. */
	private static Play1ans answerScreen() {
		Play1 solved = puzzle(0);
		// NEU is the success dialog's solution button; the intent it starts is replayed to build
		// the screen.
		click(answer(solved, "сон"), R.id.NEU);
		return start(Play1ans.class, shadowOf(solved).getNextStartedActivity());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String shared(Activity activity, int id) {
		click(activity, id);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void showsQuestionAndSolutionInTheChosenTextSize() {
		Play1 puzzle = puzzle(0);
		click(puzzle, R.id.ap);
		float size = ((TextView) puzzle.findViewById(R.id.ques)).getTextSize();
		Play1ans screen = answerScreen();
		assertEquals("Задача 1:\n\nЧто можно увидеть с закрытыми глазами?", text(screen, R.id.ques));
		assertEquals("Сон: его видят, закрыв глаза.", text(screen, R.id.ans));
		assertEquals(size, ((TextView) screen.findViewById(R.id.ans)).getTextSize(), 0.01);
	}

	@Test
	public void favouriteIsSharedWithTheGrid() {
		click(answerScreen(), R.id.favorite);
		assertEquals(View.VISIBLE, cell(grid(), 0).findViewById(R.id.favorite).getVisibility());
		click(answerScreen(), R.id.favorite);
		assertEquals(View.INVISIBLE, cell(grid(), 0).findViewById(R.id.favorite).getVisibility());
	}

	@Test
	public void sharesThePuzzleAndTheSolution() {
		Play1ans screen = answerScreen();
		assertTrue(shared(screen, R.id.share).startsWith("Реши задачу:\nЗадача 1:"));
		assertTrue(shared(screen, R.id.shareans).startsWith("Решение задачи:\nСон: его видят"));
	}

	private static Play1 leaveSolved() {
		Play1 puzzle = puzzle(1);
		// NO on the success dialog leaves the puzzle, and this counts as one exit.
		click(answer(puzzle, "3"), R.id.NO);
		assertTrue(puzzle.isFinishing());
		return puzzle;
	}

	private static String next(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * Exits are counted across both screens: the first shows nothing, the second opens Ads, the
	 * third (Back, then NEU on the leave dialog) shows nothing, and the fourth opens Ads again.
	 */
	@Test
	public void everySecondExitShowsTheAdsScreen() {
		assertNull(next(leaveSolved()));
		Play1ans screen = answerScreen();
		click(screen, R.id.OK);
		assertTrue(screen.isFinishing());
		assertEquals(Ads.class.getName(), next(screen));
		screen = answerScreen();
		screen.onBackPressed();
		Dialog leave = dialog();
		assertEquals("Выйти в меню?", ((TextView) leave.findViewById(R.id.text)).getText().toString());
		click(leave, R.id.NEU);
		assertTrue(screen.isFinishing());
		assertNull(next(screen));
		assertEquals(Ads.class.getName(), next(leaveSolved()));
	}

	/**
	 * With bbrek set, the second exit, the one that would show Ads, only finishes; the finally
	 * block resets the static because AppTest does not.
	 */
	@Test
	public void withoutAdsTheSecondExitStillLeaves() {
		StartScreen.bbrek = true;
		try {
			click(answerScreen(), R.id.OK);
			Play1ans screen = answerScreen();
			click(screen, R.id.OK);
			assertTrue(screen.isFinishing());
			assertNull(next(screen));
		} finally {
			StartScreen.bbrek = false;
		}
	}
}

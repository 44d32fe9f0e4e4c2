/*
 * Robolectric tests for the puzzle screen Play1, each opening its puzzle by tapping a grid cell as
 * a player would. State that outlives the screen, such as coins, stars, favourites and text size,
 * is checked by building a new grid or opening another puzzle afterwards.
 */
package ru.torvetra.evrika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class Play1Test extends AppTest {
	/**
	 * A right answer is told apart by the dialog's visible OK button, which the try-again dialog
	 * keeps hidden.
	 */
	private static boolean right(Dialog dialog) {
		return dialog.findViewById(R.id.OK).getVisibility() == View.VISIBLE;
	}

	private static String coins(Play1 puzzle) {
		return ((TextView) puzzle.findViewById(R.id.textcoin)).getText().toString();
	}

	/**
	 * The capitalised answer passes while other tests use lower case, so case is ignored; puzzle 0
	 * is worth 64, and a new grid shows 64 both as the total and in the cell.
	 */
	@Test
	public void rightAnswerGivesCoinsScoreAndAStarInTheGrid() {
		Play1 puzzle = puzzle(0);
		Dialog done = answer(puzzle, "Сон");
		assertTrue(right(done));
		assertEquals("+64", ((TextView) done.findViewById(R.id.titlecoin)).getText().toString());
		Play1level grid = grid();
		assertEquals("64", ((TextView) grid.findViewById(R.id.cointext)).getText().toString());
		View cell = cell(grid, 0);
		assertEquals(R.drawable.star, shadowOf(((ImageView) cell.findViewById(R.id.star)).getDrawable()).getCreatedFromResId());
		assertEquals("64", ((TextView) cell.findViewById(R.id.textcoin)).getText().toString());
	}

	/**
	 * A wrong answer drops the puzzle's coins from 64 to 32 and shows a retry button instead of
	 * OK.
	 */
	@Test
	public void wrongAnswerAsksToTryAgainAndCoinsDrop() {
		Play1 puzzle = puzzle(0);
		assertEquals("64", coins(puzzle));
		Dialog again = answer(puzzle, "луна");
		assertFalse(right(again));
		assertEquals("Попробовать еще раз", ((Button) again.findViewById(R.id.NEU)).getText().toString());
		assertEquals("32", coins(puzzle));
	}

	/**
	 * A null dialog means none was ever shown in this test, so neither bad input reaches the
	 * answer dialog; puzzle 1 wants digits, and '3' is then right.
	 */
	@Test
	public void emptyAnswerTurnsTheHintRedAndLettersForANumberGiveAToast() {
		Play1 puzzle = puzzle(0);
		assertNull(answer(puzzle, ""));
		assertEquals(Color.RED, ((EditText) puzzle.findViewById(R.id.txtanswer)).getCurrentHintTextColor());
		Play1 numeric = puzzle(1);
		assertNull(answer(numeric, "три"));
		assertEquals("Введите ответ цифрами", ShadowToast.getTextOfLatestToast());
		assertTrue(right(answer(numeric, "3")));
	}

	/**
	 * Puzzle 2 accepts one of its alternatives only when it is given whole; puzzle 7 needs all its
	 * parts, so one day alone fails and both days pass.
	 */
	@Test
	public void anyOneKeyPassesOnlyAWholeAlternativeAndAllPartsKeyNeedsEveryPart() {
		Play1 anyOne = puzzle(2);
		assertFalse(right(answer(anyOne, "шалаш")));
		assertTrue(right(answer(anyOne, "шесть")));
		Play1 allParts = puzzle(7);
		assertFalse(right(answer(allParts, "среда")));
		assertTrue(right(answer(allParts, "среда и суббота")));
	}

	/**
	 * OK on the success dialog starts Play1 for the next puzzle, with 'who' 0 + 1 = 1, and
	 * finishes this one.
	 */
	@Test
	public void successDialogOpensTheNextPuzzle() {
		Play1 puzzle = puzzle(0);
		click(answer(puzzle, "сон"), R.id.OK);
		Intent next = shadowOf(puzzle).getNextStartedActivity();
		assertEquals(Play1.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("who", -1));
		assertTrue(puzzle.isFinishing());
	}

	/**
	 * The first hint opens with no video step and leaves the puzzle worth 1 coin; closing it with
	 * NO while the puzzle is unsolved shows the buy offer.
	 */
	@Test
	public void firstHintIsFreeAndOpensTheBuyOfferWhileUnsolved() {
		Play1 puzzle = puzzle(0);
		click(puzzle, R.id.help);
		Dialog hint = dialog();
		assertEquals("Это бывает каждую ночь.\n", ((TextView) hint.findViewById(R.id.text)).getText().toString());
		assertEquals("1", coins(puzzle));
		click(hint, R.id.NO);
		assertEquals("Да, купить", ((Button) dialog().findViewById(R.id.NEU)).getText().toString());
	}

	/**
	 * The AlertDialog's positive button plays the stub rewarded video, after which CanWatchHint is
	 * set; because puzzle 1 is solved, NO on the hint opens Play1ans with the worked sum.
	 */
	@Test
	public void otherHintsComeAfterTheRewardedVideoAndOpenTheSolutionOnceSolved() {
		Play1 puzzle = puzzle(1);
		assertTrue(right(answer(puzzle, "3")));
		click(puzzle, R.id.help);
		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(Play1level.CanWatchHint);
		click(dialog(), R.id.NO);
		Intent solution = shadowOf(puzzle).getNextStartedActivity();
		assertEquals(Play1ans.class.getName(), solution.getComponent().getClassName());
		assertTrue(solution.getStringExtra("Ans").contains("1 + 2 = 3"));
	}

	/**
	 * Favourites are kept per puzzle: 3, marked in a screen already left, still shows, and
	 * toggling 4 twice clears only 4.
	 */
	@Test
	public void favouriteTogglesPersistsAndShowsInTheGrid() {
		click(puzzle(3), R.id.favorite);
		Play1 other = puzzle(4);
		click(other, R.id.favorite);
		assertEquals(View.VISIBLE, cell(grid(), 4).findViewById(R.id.favorite).getVisibility());
		click(other, R.id.favorite);
		assertEquals(View.INVISIBLE, cell(grid(), 4).findViewById(R.id.favorite).getVisibility());
		assertEquals(View.VISIBLE, cell(grid(), 3).findViewById(R.id.favorite).getVisibility());
	}

	/**
	 * The chooser wraps an intent whose text holds the puzzle heading and ends with the app's
	 * store page address.
	 */
	@Test
	public void shareSendsThePuzzleAndTheStoreLink() {
		Play1 puzzle = puzzle(0);
		click(puzzle, R.id.share);
		Intent chooser = shadowOf(puzzle).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("Задача 1:"));
		assertTrue(text.endsWith("details?id=ru.torvetra.evrika"));
	}

	/**
	 * Two steps up and one down leave the question 1 px larger, and a later puzzle opens at that
	 * size, so the size is stored outside the screen.
	 */
	@Test
	public void textSizeIsKeptForLaterPuzzles() {
		Play1 puzzle = puzzle(0);
		float before = ((TextView) puzzle.findViewById(R.id.ques)).getTextSize();
		click(puzzle, R.id.ap);
		click(puzzle, R.id.ap);
		click(puzzle, R.id.am);
		assertEquals(before + 1, ((TextView) puzzle.findViewById(R.id.ques)).getTextSize(), 0.01);
		assertEquals(before + 1, ((TextView) puzzle(1).findViewById(R.id.ques)).getTextSize(), 0.01);
	}

	/**
	 * The draft's text field is reached as the first child of the first child of the dialog's
	 * custom area, so a change to that layout breaks this path.
	 */
	private static EditText draftField(Dialog draft) {
		ViewGroup custom = (ViewGroup) draft.findViewById(android.R.id.custom);
		return (EditText) ((ViewGroup) custom.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void draftKeepsItsTextWhileThePuzzleIsOpen() {
		Play1 puzzle = puzzle(0);
		click(puzzle, R.id.draft);
		AlertDialog draft = (AlertDialog) dialog();
		// Dismissing with the negative button keeps the text, so the text is held outside the
		// dialog.
		draftField(draft).setText("2 + 2");
		draft.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		click(puzzle, R.id.draft);
		assertEquals("2 + 2", draftField(dialog()).getText().toString());
	}

	/**
	 * Native graphics let the bitmap hold real pixels; the down and move mark (35,35), and the
	 * positive button clears it to transparent while keeping the bitmap.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void drawingBoardKeepsStrokesUntilCleared() {
		Play1 puzzle = puzzle(0);
		click(puzzle, R.id.brush);
		AlertDialog board = (AlertDialog) dialog();
		View drawing = board.findViewById(android.R.id.custom);
		long t = SystemClock.uptimeMillis();
		drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 60, 0));
		assertTrue(Color.alpha(Play1.mBitmap.getPixel(35, 35)) > 0);
		board.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertNotNull(Play1.mBitmap);
		assertEquals(0, Color.alpha(Play1.mBitmap.getPixel(35, 35)));
	}

	/**
	 * Only the third puzzle opened brings the sign-in toast; the first two show none.
	 */
	@Test
	public void thirdPuzzleOpenedAsksToSignIn() {
		puzzle(0);
		puzzle(1);
		assertNull(ShadowToast.getLatestToast());
		puzzle(2);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Войдите в Google Play игры"));
	}
}

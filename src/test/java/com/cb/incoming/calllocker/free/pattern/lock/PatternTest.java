/*
 * Drives the pattern screens end to end by dragging touches over the pattern view: setting a
 * pattern twice with a security answer, changing it after drawing the old one, unlocking, and
 * recovering a forgotten pattern through the answer. Patterns and answers are placed straight into
 * preferences ("newpref"/pass and "secpref"/security) to set up each case.
 */
package com.cb.incoming.calllocker.free.pattern.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cb.incoming.calllocker.free.R;
import com.cb.incoming.calllocker.free.pattern.lock.view.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternTest
{
	/** Drags a finger over the dots, each a digit row * 3 + column, on the screen's real view. */
	private static void draw(LockPtrn screen, String cells)
	{
		// Touches go to the view the screen actually uses, so its real size decides where the dots
		// are.
		PatternView view = screen.lockPatternView;
		long time = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < cells.length(); i++)
		{
			int cell = cells.charAt(i) - '0';
			// Same centres as PatternView: digit 5 is column 2 and row 1, so it lands at 5/6 of
			// the width and half the height, the exact middle of the dot.
			x = view.getWidth() * (cell % 3 * 2 + 1) / 6f;
			y = view.getHeight() * (cell / 3 * 2 + 1) / 6f;
			// The first cell is a press and the rest are moves, all with one timestamp, so each
			// dot is added as the finger reaches it.
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// Release at the last point ends the draw and hands the pattern to the screen.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static Intent next(Activity screen, Class<?> expected)
	{
		// Fails with a null pointer error if the screen started nothing.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static SecurityQues answer(Intent intent, String answer, int button)
	{
		// The same intent can be answered several times, since each call builds a new question
		// screen from it.
		SecurityQues ques = Robolectric.buildActivity(SecurityQues.class, intent).setup().get();
		((EditText) ques.findViewById(R.id.editText1)).setText(answer);
		ques.findViewById(button).performClick();
		return ques;
	}

	/** An empty answer on a Set screen only toasts: the stored answer stays and the screen stays open. */
	private static void emptyAnswerIsRefused(Intent ques)
	{
		// May be null when no answer is stored yet; the assertion below then expects it to stay
		// null.
		String before = RuntimeEnvironment.getApplication().getSharedPreferences("secpref", 0).getString("security", null);
		SecurityQues empty = answer(ques, "", R.id.button2);
		assertEquals("Security Question should not empty", ShadowToast.getTextOfLatestToast());
		assertEquals(before, empty.getSharedPreferences("secpref", 0).getString("security", null));
		assertFalse(empty.isFinishing());
	}

	/** The whole grid lies above the forgot button, so no dot is covered by it. */
	private static void gridIsAboveTheButton(LockPtrn screen)
	{
		View button = screen.findViewById(R.id.insert_pattern_cancel);
		// The message shows both edges when the check fails.
		assertTrue(screen.lockPatternView.getBottom() + " > " + button.getTop(), screen.lockPatternView.getBottom() <= button.getTop());
	}

	/** With no answer stored (its setup was cancelled), a forgot answer is just not correct; the answer is then stored back. */
	private static void noAnswerIsStored(Intent ques)
	{
		Context app = RuntimeEnvironment.getApplication();
		// Removing the answer before trying a forgot answer, then putting it back, lets the caller
		// go on as before.
		app.getSharedPreferences("secpref", 0).edit().remove("security").commit();
		assertNull(shadowOf(answer(ques, "blue", R.id.button1)).getNextStartedActivity());
		app.getSharedPreferences("secpref", 0).edit().putString("security", "blue").commit();
	}

	private static void setTwice(LockPtrn screen, String cells)
	{
		Button confirm = (Button) screen.findViewById(R.id.insert_pattern_continue);
		draw(screen, cells);
		confirm.performClick();
		// After the first draw is accepted the continue button becomes the confirm button; the
		// second click stores the pattern if both draws match.
		assertEquals("Confirm", confirm.getText().toString());
		draw(screen, cells);
		confirm.performClick();
	}

	private static String stored(Activity screen)
	{
		return screen.getSharedPreferences("newpref", 0).getString("pass", null);
	}

	private static void storePattern(String cells)
	{
		Context app = RuntimeEnvironment.getApplication();
		// The pattern is stored in the same digit form that a pattern set through the screens is
		// stored in, with an answer beside it.
		app.getSharedPreferences("newpref", 0).edit().putString("pass", cells).commit();
		app.getSharedPreferences("secpref", 0).edit().putString("security", "blue").commit();
	}

	@Test
	public void firstPatternIsSetWithItsSecurityAnswer()
	{
		AdPtrn set = Robolectric.buildActivity(AdPtrn.class).setup().get();
		// The five cells trace the left column and then the bottom row.
		setTwice(set, "03678");
		assertEquals("03678", stored(set));
		Intent ques = next(set, SecurityQues.class);
		// The "from" extra tells the question screen which flow it was opened from; a first setup
		// uses "confirm".
		assertEquals("confirm", ques.getStringExtra("from"));
		emptyAnswerIsRefused(ques);

		SecurityQues done = answer(ques, "blue", R.id.button2);
		assertEquals("blue", done.getSharedPreferences("secpref", 0).getString("security", null));
		// A stored answer also sets the pattern as the lock type the call receiver uses.
		assertEquals("pattren", done.getSharedPreferences("type", 0).getString("choose", null));
		assertEquals("Lock Activated", ShadowToast.getTextOfLatestToast());
		assertTrue(done.isFinishing());
	}

	@Test
	public void shortOrDifferentDrawIsRefused()
	{
		AdPtrn set = Robolectric.buildActivity(AdPtrn.class).setup().get();
		Button confirm = (Button) set.findViewById(R.id.insert_pattern_continue);
		draw(set, "012");
		// Three cells are too few to enable continue; four are enough.
		assertFalse(confirm.isEnabled());
		draw(set, "0124");
		assertTrue(confirm.isEnabled());
		confirm.performClick();
		draw(set, "0125");
		// A second draw that differs from the first keeps confirm disabled and stores nothing.
		assertFalse(confirm.isEnabled());
		assertEquals("Confirm Pattern here", set.lockTextInfo.getText().toString());
		assertNull(stored(set));
	}

	@Test
	public void patternIsChangedAfterTheOldOneIsDrawn()
	{
		storePattern("0124");
		AdPtrn set = Robolectric.buildActivity(AdPtrn.class).setup().get();
		// With a pattern stored, the setup screen sends the user to draw the old one first.
		OldPswrd old = Robolectric.buildActivity(OldPswrd.class, next(set, OldPswrd.class)).setup().get();
		gridIsAboveTheButton(old);
		draw(old, "0125");
		// A wrong old pattern starts nothing.
		assertNull(shadowOf(old).getNextStartedActivity());
		draw(old, "0124");
		AdNewPatrn change = Robolectric.buildActivity(AdNewPatrn.class, next(old, AdNewPatrn.class)).setup().get();
		setTwice(change, "8642");
		assertEquals("8642", stored(change));
		Intent ques = next(change, SecurityQues.class);
		// Changing a pattern uses "notconfirm" as its source.
		assertEquals("notconfirm", ques.getStringExtra("from"));
		emptyAnswerIsRefused(ques);
		SecurityQues changed = answer(ques, "green", R.id.button2);
		assertEquals("green", changed.getSharedPreferences("secpref", 0).getString("security", null));
		assertTrue(changed.isFinishing());
	}

	@Test
	public void forgottenOldPatternIsResetWithTheSecurityAnswer()
	{
		storePattern("0124");
		OldPswrd old = Robolectric.buildActivity(OldPswrd.class).setup().get();
		old.findViewById(R.id.insert_pattern_cancel).performClick();
		Intent ques = next(old, SecurityQues.class);
		// Forgetting the old pattern on the change screen uses "newold".
		assertEquals("newold", ques.getStringExtra("from"));
		SecurityQues wrong = answer(ques, "red", R.id.button1);
		assertNull(shadowOf(wrong).getNextStartedActivity());
		noAnswerIsStored(ques);
		// The right answer leads to setting a new pattern, and the old pattern screen finishes.
		next(answer(ques, "blue", R.id.button1), AdNewPatrn.class);
		assertTrue(old.isFinishing());
	}

	@Test
	public void lockScreenOpensOnlyOnTheStoredPattern()
	{
		storePattern("4036");
		PatternActive lock = Robolectric.buildActivity(PatternActive.class).setup().get();
		gridIsAboveTheButton(lock);
		draw(lock, "40");
		// A two-cell draw is treated as a wrong pattern on the lock screen.
		assertEquals("Wrong Pattern,try again!", lock.lockTextInfo.getText().toString());
		draw(lock, "4037");
		// The same cells drawn in reverse order are refused, so order counts.
		draw(lock, "6304");
		assertFalse(lock.isFinishing());
		draw(lock, "4036");
		assertTrue(lock.isFinishing());
	}

	@Test
	public void forgottenLockPatternIsClearedOnlyByTheRightAnswer()
	{
		storePattern("4036");
		PatternActive lock = Robolectric.buildActivity(PatternActive.class).setup().get();
		lock.findViewById(R.id.insert_pattern_cancel).performClick();
		Intent ques = next(lock, SecurityQues.class);
		// Forgetting the pattern on the lock screen uses "show".
		assertEquals("show", ques.getStringExtra("from"));

		SecurityQues wrong = answer(ques, "red", R.id.button1);
		assertEquals("Security Answer not correct", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(wrong).getNextStartedActivity());
		// A wrong answer leaves the stored pattern unchanged.
		assertEquals("4036", stored(lock));

		noAnswerIsStored(ques);
		next(answer(ques, "blue", R.id.button1), AdNewPatrn.class);
		// The right answer replaces the stored pattern with the word "clear" and opens new pattern
		// setup.
		assertEquals("clear", stored(lock));
		assertTrue(lock.isFinishing());

		// While the pattern is cleared, the lock screen hands on to setting a new one.
		PatternActive cleared = Robolectric.buildActivity(PatternActive.class).setup().get();
		// A lock screen that finds the pattern cleared starts pattern setup instead of asking for
		// a pattern.
		next(cleared, AdPtrn.class);
		// The hand-on happens without killing the app's process.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}
}

/*
 * Drives the PIN screens through their buttons: setting a PIN by entering it twice, refusing short
 * or mismatched entries, and unlocking, including the wrong-PIN pause, clear and OK. The helpers
 * press digit buttons, read the progress image and read which activity was started.
 */
package com.cb.incoming.calllocker.free.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cb.incoming.calllocker.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PinTest
{
	/**
	 * Index i holds the button id for digit i, so press can map a character straight to its
	 * button.
	 */
	private static final int[] DIGITS = { R.id.zerth, R.id.first, R.id.second, R.id.third, R.id.fourth, R.id.fifth,
			R.id.sixth, R.id.seventh, R.id.eighth, R.id.ninth };

	private static void press(Activity screen, String digits)
	{
		// Only characters '0' to '9' are valid; anything else indexes outside DIGITS.
		for (char digit : digits.toCharArray())
			screen.findViewById(DIGITS[digit - '0']).performClick();
	}

	private static int dots(Activity screen)
	{
		// Reads which drawable resource the progress image was created from; in these tests "one"
		// shows an empty entry and each digit moves it one image on, so four digits show "five".
		return shadowOf(((ImageView) screen.findViewById(R.id.img1)).getDrawable()).getCreatedFromResId();
	}

	private static String started(Activity screen)
	{
		Intent next = shadowOf(screen).getNextStartedActivity();
		// Returns the class name of the next started activity, or null when the screen started
		// none.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void pinIsSetByEnteringItTwice()
	{
		NewPassword first = Robolectric.buildActivity(NewPassword.class).setup().get();
		press(first, "2580");
		assertEquals(R.drawable.five, dots(first));
		first.findViewById(R.id.next).performClick();
		// The first entry only moves on to the confirm screen; the PIN is stored once the confirm
		// screen accepts the same digits.
		assertEquals(ConfirmPassword.class.getName(), started(first));

		ConfirmPassword confirm = Robolectric.buildActivity(ConfirmPassword.class).setup().get();
		press(confirm, "2580");
		confirm.findViewById(R.id.confirm).performClick();
		// A matching confirm stores the PIN in "mfile" and records "password" as the lock type in
		// "type", which the call receiver reads.
		assertEquals("2580", confirm.getSharedPreferences("mfile", 0).getString("password", null));
		assertEquals("password", confirm.getSharedPreferences("type", 0).getString("choose", null));
		assertTrue(confirm.isFinishing());
	}

	@Test
	public void shortOrMismatchedPinIsNotStored()
	{
		NewPassword first = Robolectric.buildActivity(NewPassword.class).setup().get();
		press(first, "123");
		first.findViewById(R.id.next).performClick();
		// Pressing next with three digits empties the shared static entry and resets the image
		// instead of moving on.
		assertEquals("", NewPassword.userEntered);
		assertEquals(R.drawable.one, dots(first));
		assertNull(started(first));
		assertFalse(first.isFinishing());

		press(first, "1234");
		first.findViewById(R.id.next).performClick();
		ConfirmPassword confirm = Robolectric.buildActivity(ConfirmPassword.class).setup().get();
		// The mismatch is caught on the fourth digit without pressing confirm: the screen returns
		// to NewPassword, finishes, and stores neither preference.
		press(confirm, "1235");
		assertEquals(NewPassword.class.getName(), started(confirm));
		assertTrue(confirm.isFinishing());
		assertNull(confirm.getSharedPreferences("mfile", 0).getString("password", null));
		assertNull(confirm.getSharedPreferences("type", 0).getString("choose", null));
	}

	@Test
	public void lockScreenShowsTheDateAndOpensOnTheDefaultPin()
	{
		PasswordView lock = Robolectric.buildActivity(PasswordView.class).setup().get();
		Calendar now = Calendar.getInstance();
		// The date line is day name, a comma, day of month and month name, with the names taken in
		// English whatever the device locale.
		assertEquals(now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH) + ", " + now.get(Calendar.DAY_OF_MONTH) + " "
				+ now.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH), ((TextView) lock.findViewById(R.id.date_view)).getText().toString());
		// With no PIN stored, this PIN opens the lock screen.
		press(lock, "8888");
		assertTrue(lock.isFinishing());
	}

	@Test
	public void wrongPinShakesVibratesAndLocksTheKeypadForAboutTwoSeconds() throws Exception
	{
		PasswordView lock = Robolectric.buildActivity(PasswordView.class).setup().get();
		lock.getSharedPreferences("mfile", 0).edit().putString("password", "4321").commit();
		// A second screen is built because the one made before the PIN was stored was built
		// without it.
		lock = Robolectric.buildActivity(PasswordView.class).setup().get();
		long start = System.currentTimeMillis();
		press(lock, "8888");
		assertFalse(lock.isFinishing());
		assertEquals(R.drawable.wrong_p, dots(lock));
		assertTrue(shadowOf((Vibrator) lock.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertEquals("Wrong Password enter", ShadowToast.getTextOfLatestToast());
		// Digits pressed while the keypad is locked are ignored, so even the right PIN does not
		// unlock.
		press(lock, "4321");
		assertFalse(lock.isFinishing());

		// Polls in 50 ms steps, running the main looper each time, for at most about five seconds
		// until the keypad is unlocked.
		for (int wait = 0; lock.keyPadLockedFlag && wait < 100; wait++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The lock lasts about two seconds, checked with 100 ms of slack, and ends with the entry
		// reset to empty.
		assertTrue(System.currentTimeMillis() - start >= 1900);
		assertEquals(R.drawable.one, dots(lock));
		press(lock, "4321");
		assertTrue(lock.isFinishing());

		// Clear takes back the last digit, and only that one.
		lock = Robolectric.buildActivity(PasswordView.class).setup().get();
		// Clear on an empty entry does nothing, so the stored PIN is still entered in full
		// afterwards.
		lock.findViewById(R.id.clear).performClick();
		press(lock, "45");
		lock.findViewById(R.id.clear).performClick();
		assertEquals(R.drawable.two, dots(lock));
		press(lock, "321");
		assertTrue(lock.isFinishing());

		// OK appends its text; the next press starts the entry over.
		lock = Robolectric.buildActivity(PasswordView.class).setup().get();
		// The screen keeps the PIN stored earlier in this test, since preferences persist for the
		// whole test method.
		press(lock, "135");
		lock.findViewById(R.id.accept).performClick();
		press(lock, "0");
		assertEquals(R.drawable.one, dots(lock));
		press(lock, "4321");
		assertTrue(lock.isFinishing());
	}
}

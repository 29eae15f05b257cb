/*
 * Checks that the phone-state receiver starts the chosen lock screen only for the calls the stored
 * mode covers, after a delay that depends on the lock type. Each case writes the lock type and
 * mode to preferences, sends the system broadcast and runs the main looper for a set time before
 * reading the started activity.
 */
package com.cb.incoming.calllocker.free.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cb.incoming.calllocker.free.password.PasswordView;
import com.cb.incoming.calllocker.free.pattern.lock.PatternActive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BroadCReciverTest
{
	private static final String PATTERN = PatternActive.class.getName(), PIN = PasswordView.class.getName();
	private Application app;

	@Before
	public void setUp()
	{
		app = RuntimeEnvironment.getApplication();
		// Installed before every test so that contact lookups from the receiver reach the fake
		// provider.
		FakeContacts.install();
	}

	private void choose(String type, String mode)
	{
		// The lock type goes to "type"/choose and the mode to "myPrefs"/mode, where the receiver
		// reads them.
		app.getSharedPreferences("type", 0).edit().putString("choose", type).commit();
		app.getSharedPreferences("myPrefs", 0).edit().putString("mode", mode).commit();
	}

	/** Sends the phone-state broadcast through the system and waits the given time. */
	private String ring(String state, String number, long millis)
	{
		// Clearing first means the result shows only what this broadcast started.
		shadowOf(app).clearNextStartedActivities();
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
		// idleFor moves the looper clock forward, running work posted with a delay up to that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Intent started = shadowOf(app).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	private String ring(String number)
	{
		// One second is longer than either lock's delay.
		return ring(TelephonyManager.EXTRA_STATE_RINGING, number, 1000);
	}

	@Test
	public void ringingCallStartsTheChosenLockAfterItsDelay()
	{
		choose("pattren", "all");
		// Nothing is started at 799 ms and the pattern lock is started one millisecond later, so
		// the pattern delay is 800 ms.
		assertNull(ring(TelephonyManager.EXTRA_STATE_RINGING, "5559999", 799));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(PATTERN, shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		choose("password", "all");
		// The PIN lock appears at the 200 ms mark.
		assertNull(ring(TelephonyManager.EXTRA_STATE_RINGING, "5559999", 199));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(PIN, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unsavedModeLocksOnlyNumbersThatNoContactHas()
	{
		choose("pattren", "unsaved");
		// A number that the provider's lookup does not find counts as unsaved and is locked; one
		// found in the contacts is let through.
		assertEquals(PATTERN, ring("5559999"));
		assertNull(ring("5550002"));
		choose("password", "unsaved");
		assertEquals(PIN, ring("5559999"));
		assertNull(ring("5550002"));
	}

	@Test
	public void listModeLocksWhenAStoredNumberContainsTheCaller()
	{
		choose("pattren", "list");
		// With no rows stored yet, list mode locks nothing.
		assertNull(ring("5550001"));
		// The stored number carries a prefix and a space before the caller's digits, so it matches
		// by containment, while a caller whose number is in no row is not locked.
		new DbHelper(app).addContact("+1 5550002", "Bob");
		assertNull(ring("5550001"));
		assertEquals(PATTERN, ring("5550002"));
		choose("password", "list");
		assertEquals(PIN, ring("5550002"));
		assertNull(ring("5550001"));
	}

	@Test
	public void cancelModeOtherStatesAndNoLockTypeStartNothing()
	{
		choose("pattren", "cancel");
		assertNull(ring("5559999"));
		choose("password", "cancel");
		assertNull(ring("5559999"));
		choose("password", "all");
		// A state other than ringing starts nothing even in "all" mode, and so does a lock type
		// that is neither of the two.
		assertNull(ring(TelephonyManager.EXTRA_STATE_IDLE, "5559999", 1000));
		choose("", "all");
		assertNull(ring("5559999"));
	}
}

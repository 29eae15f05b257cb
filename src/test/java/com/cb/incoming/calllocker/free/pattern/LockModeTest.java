/*
 * Checks the lock mode screen and the contact picking flow: every mode is stored and shown again
 * on a new screen, and ticked contacts are stored in the DbHelper table and shown by LstViewDb.
 */
package com.cb.incoming.calllocker.free.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cb.incoming.calllocker.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockModeTest
{
	@Test
	public void eachModeIsStoredAndShownAsChosen()
	{
		FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
		// With no stored mode the list button starts checked.
		assertEquals(R.id.mode_list, ((RadioGroup) front.findViewById(R.id.modes)).getCheckedRadioButtonId());
		for (int i = 0; i < FrontActivity.IDS.length; i++)
		{
			front.findViewById(FrontActivity.IDS[i]).performClick();
			assertEquals(FrontActivity.MODES[i], front.getSharedPreferences("myPrefs", 0).getString("mode", null));
			// A fresh screen shows that each stored mode is read back from preferences.
			FrontActivity again = Robolectric.buildActivity(FrontActivity.class).setup().get();
			assertEquals(FrontActivity.IDS[i], ((RadioGroup) again.findViewById(R.id.modes)).getCheckedRadioButtonId());
		}
		front.findViewById(R.id.pick_contacts).performClick();
		assertEquals(ContactLoader.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tickedContactsAreStoredAndListed()
	{
		// Without the fake provider, ContactLoader would find no contacts to list.
		FakeContacts.install();
		ContactLoader loader = Robolectric.buildActivity(ContactLoader.class).setup().get();
		ListView list = (ListView) loader.findViewById(R.id.contactlist);
		// The main looper is run before counting, so work posted to it has finished filling the
		// list.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
		// The third row is clicked once and the second twice, so the second is ticked and then
		// unticked, leaving the first and third ticked.
		for (int row : new int[] { 0, 2, 1, 1 })
			list.performItemClick(list.getChildAt(row), row, row);
		assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.checkbox)).isChecked());

		loader.findViewById(R.id.done).performClick();
		Intent next = shadowOf(loader).getNextStartedActivity();
		// Ordering by lname, the number column, gives a fixed order for the two stored rows.
		Cursor stored = new DbHelper(loader).getReadableDatabase().rawQuery("SELECT fname, lname FROM user ORDER BY lname", null);
		// Only ticked contacts are stored, and the twice-clicked one is not among them.
		assertEquals(2, stored.getCount());
		stored.moveToFirst();
		assertEquals("Ann 5550001", stored.getString(0) + " " + stored.getString(1));
		stored.moveToNext();
		assertEquals("Cid 5550003", stored.getString(0) + " " + stored.getString(1));

		// The list screen is built from the intent that done started, as the app would open it.
		LstViewDb shown = Robolectric.buildActivity(LstViewDb.class, next).setup().get();
		assertEquals(2, shown.getListAdapter().getCount());
		assertEquals("Cid\n5550003", shown.getListAdapter().getItem(1));

		ContactLoader again = Robolectric.buildActivity(ContactLoader.class).setup().get();
		// A second visit still lists every contact from the provider, not only the stored ones.
		assertEquals(3, ((ListView) again.findViewById(R.id.contactlist)).getAdapter().getCount());
	}
}

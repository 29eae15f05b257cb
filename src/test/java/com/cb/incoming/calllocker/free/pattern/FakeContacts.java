/*
 * Serves the three contacts in CONTACTS under the contacts authority; query answers both the phone
 * table, with every contact, and the phone lookup, with only the contact whose number matches.
 */
package com.cb.incoming.calllocker.free.pattern;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;

import org.robolectric.Robolectric;

/**
 * Stand-in for Android's contacts provider, which Robolectric lacks: three contacts, listed by
 * the phone table and found by the phone lookup.
 */
public class FakeContacts extends ContentProvider
{
	/**
	 * Each entry is a name and a number, in the order the phone table lists them.
	 */
	static final String[][] CONTACTS = { { "Ann", "5550001" }, { "Bob", "5550002" }, { "Cid", "5550003" } };

	static void install()
	{
		// Registering under the contacts authority makes the tests' resolver queries reach this
		// provider.
		Robolectric.buildContentProvider(FakeContacts.class).create(ContactsContract.AUTHORITY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
	{
		// Lookup requests are told apart by their URI prefix; every other URI is answered as the
		// phone table.
		boolean lookup = uri.toString().startsWith(PhoneLookup.CONTENT_FILTER_URI.toString());
		// Projection, selection, arguments and order are ignored; the columns are fixed by the
		// kind of request.
		MatrixCursor cursor = new MatrixCursor(lookup ? new String[] { "_id", PhoneLookup.DISPLAY_NAME } : new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });
		for (int i = 0; i < CONTACTS.length; i++)
			if (!lookup)
				cursor.addRow(CONTACTS[i]);
			else if (CONTACTS[i][1].equals(uri.getLastPathSegment()))
				cursor.addRow(new Object[] { i, CONTACTS[i][0] });
		return cursor;
	}

	@Override
	public boolean onCreate()
	{
		// Returning true tells the framework the provider loaded.
		return true;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args)
	{
		return 0;
	}
}

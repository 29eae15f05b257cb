/*
 * Keeps the contacts picked for the list lock mode in one SQLite table; ContactLoader adds rows
 * through addContact, and LstViewDb and the call receiver read them back with plain queries on the
 * same table.
 */
package com.cb.incoming.calllocker.free.pattern;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the picked contacts in table user: fname holds the name, lname the number that
 * BroadCReciver compares with the caller's.
 */
public class DbHelper extends SQLiteOpenHelper
{
	public DbHelper(Context context)
	{
		// The database file name and version 1 are fixed here, so every helper opened on any
		// context reaches the same file and table.
		super(context, "contacts.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT, fname TEXT, lname TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/** Stores one picked contact. */
	public void addContact(String number, String name)
	{
		ContentValues values = new ContentValues();
		values.put("fname", name);
		values.put("lname", number);
		// Each call opens the writable database and inserts a new row, with no check for an
		// existing one, so adding the same contact twice gives two rows with different ids.
		getWritableDatabase().insert("user", null, values);
	}
}

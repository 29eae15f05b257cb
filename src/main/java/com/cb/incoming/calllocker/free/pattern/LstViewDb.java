/*
 * Reads every row of the contacts table once at creation and shows each as one list line, with the
 * name above the number.
 */
package com.cb.incoming.calllocker.free.pattern;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the contacts stored in DbHelper's table user, name over number.
 */
public class LstViewDb extends ListActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		List<String> rows = new ArrayList<String>();
		// Column 0 is fname and column 1 is lname, matching the select order; an empty table
		// leaves rows empty and the list shows nothing.
		Cursor cursor = new DbHelper(this).getReadableDatabase().rawQuery("SELECT fname, lname FROM user", null);
		while (cursor.moveToNext())
			rows.add(cursor.getString(0) + "\n" + cursor.getString(1));
		cursor.close();
		// The rows are read only once, in onCreate, so contacts added later appear only when the
		// screen is opened again.
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}

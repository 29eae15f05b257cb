/*
 * Lists every phone number in the device contacts with a checkbox, lets the user tick rows, and
 * saves the ticked name and number pairs. getAllContacts fills three static lists in step, and
 * cb_list becomes the adapter's data. A row tap flips the entry's selection and redraws only that
 * row's checkbox. Done writes each ticked pair both to the "mcontact" preferences as
 * name0/number0, name1/number1 and so on, and through DbHelper.addContact, then opens LstViewDb
 * and closes this screen.
 */
package com.cb.incoming.calllocker.free.pattern;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cb.incoming.calllocker.free.R;

import java.util.ArrayList;
import java.util.List;

public class ContactLoader extends Activity implements View.OnClickListener
{
	/**
	 * Static, so the lists outlive any single instance of this activity; getAllContacts clears
	 * them before refilling so that a second launch does not append duplicates.
	 */
	public static List<String> names = new ArrayList<String>();
	ListView contactList;
	ContactAdapter mAdapter;
	public static List<String> numbers = new ArrayList<String>();
	public static final int CONTACT_SETTING_REQUEST_CODE = 111;
	Button done;
	SharedPreferences sPref;
	String CONTACT = "mcontact";
	private DbHelper mHelper;
	
	String file = Environment.getExternalStorageDirectory().toString()
			+ "/PDF_Directory/" + "contact_number.pdf";
	String root = Environment.getExternalStorageDirectory().toString()
			+ "/PDF_Directory/";
	/**
	 * The same list object is passed to ContactAdapter, so each CheckBoxData's selected flag is
	 * the state shown by the list.
	 */
	public static ArrayList<CheckBoxData> cb_list = new ArrayList<CheckBoxData>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contactloader);
		
		mHelper=new DbHelper(this);
		sPref = getSharedPreferences(CONTACT, MODE_PRIVATE);
		contactList = (ListView) findViewById(R.id.contactlist);
		// Contacts are loaded before the adapter is built, so the list is already filled when the
		// ListView first binds it.
		getAllContacts(getContentResolver());	
		mAdapter = new ContactAdapter(this,R.layout.single_row,cb_list);   	
		contactList.setAdapter(mAdapter);
		done = (Button) findViewById(R.id.done);
		done.setOnClickListener(this);
		
		contactList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				CheckBoxData cbox=(CheckBoxData)parent.getItemAtPosition(position);
				// Only the model is changed here; updateView then syncs the one visible checkbox
				// instead of rebinding the whole list.
				cbox.toggleSelect();
				updateView(position, cbox);
			}
		});
		
	}
	  private void updateView( int index, CheckBoxData contact) {
	        // getChildAt counts only the rows now on screen, so the adapter position is shifted by
	        // the first visible position; for example, position 12 with row 8 at the top gives
	        // child 4.
	        View v = contactList.getChildAt(index - contactList.getFirstVisiblePosition());
	        // A row scrolled off screen has no child view, so nothing is drawn and the selection
	        // lives only in CheckBoxData.
	        if(v != null)
	        {
	            CheckBox statusSelected = (CheckBox) v.findViewById(R.id.checkbox);
	            statusSelected.setChecked(contact.isSelected());
	        }
	    }

	/**
	 * Queries the phone table, so a contact with several numbers yields one row per number. UPPER
	 * sorts names regardless of case. names, numbers and cb_list are refilled together, so one
	 * index points to the same entry in all three.
	 */
	public void getAllContacts(ContentResolver cr)
	{
		names.clear(); numbers.clear(); cb_list.clear();
		Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + " = 1", null,
				"UPPER(" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + ") ASC");

		while (phones.moveToNext())
		{
			String Name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String Number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			names.add(Name);
			numbers.add(Number);
			CheckBoxData data=new CheckBoxData(Name,Number,false);
			cb_list.add(data);

		}
		phones.close();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.done:
				SharedPreferences.Editor editor = sPref.edit();
				// Old keys are wiped first so that a smaller selection leaves no stale
				// nameN/numberN pairs behind.
				editor.clear();
				// count numbers the keys densely; for example, ticking rows 2 and 5 writes name0
				// from row 2 and name1 from row 5.
				int count=0;
				ArrayList<CheckBoxData> contacts = ContactAdapter.checkboxList;
		        for(int i=0;i<contacts.size();i++){
		        	
		            CheckBoxData contact = contacts.get(i);
		            if(contact.isSelected()){
		            	// Index i into names and numbers relies on checkboxList keeping the order in
		            	// which getAllContacts added entries.
		            	editor.putString("name"+ count, names.get(i));
		            	editor.putString("number"+ count, numbers.get(i));
		            	mHelper.addContact(numbers.get(i),names.get(i));
		            	count++;
		                
		    		}
		        	
		        }
				// commit writes synchronously, so the preferences are stored before LstViewDb
				// starts.
				editor.commit();
				Intent ii=new Intent(this,LstViewDb.class);
				startActivity(ii);
				finish();
				
				break;
				
			default:
				break;
		}
		
		
		
	}

	
}

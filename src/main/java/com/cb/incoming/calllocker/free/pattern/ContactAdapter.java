/*
 * Adapter that shows each contact as a row with name, number and a checkbox mirroring that entry's
 * selected flag. Names and numbers are read by position from ContactLoader's lists, while the
 * checkbox state comes from checkboxList. Both must therefore keep the same order and length.
 */
package com.cb.incoming.calllocker.free.pattern;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cb.incoming.calllocker.free.R;

import java.util.ArrayList;

class ContactAdapter extends ArrayAdapter<CheckBoxData>
{
	Context context;
	public static ArrayList<CheckBoxData> checkboxList;
	Typeface typeface;

	public ContactAdapter(Context context, int textViewResourceId, ArrayList<CheckBoxData> contacts)
	{
		super(context, textViewResourceId, contacts);
		// checkboxList is static, so each new adapter replaces the list that every instance reads;
		// it is filled by addAll, so later additions to the passed list do not appear here.
		this.checkboxList = new ArrayList<CheckBoxData>();
		this.checkboxList.addAll(contacts);
		this.context = context;
		typeface = Typeface.createFromAsset(context.getAssets(), "PLAYSIR Regular.otf");
	}

	public class ViewHolder
	{
		TextView tv, tvName, tvNumber;
		public CheckBox cb;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Log.v("ConvertView", String.valueOf(position));
		ViewHolder viewHolder;
		if (convertView == null)
		{
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.single_row, null);
			viewHolder = new ViewHolder();

			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
			viewHolder.tvName.setTypeface(typeface);
			viewHolder.tvNumber.setTypeface(typeface);

			viewHolder.cb = (CheckBox) convertView.findViewById(R.id.checkbox);
			viewHolder.cb.setChecked(false);
			// Not clickable, so taps go to the row and the box only reflects the data.
			viewHolder.cb.setClickable(false);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows get every field rebound here, so nothing from the previous position
		// remains.
		CheckBoxData cb_data = checkboxList.get(position);
		viewHolder.tvName.setText(ContactLoader.names.get(position));
		viewHolder.tvNumber.setText(ContactLoader.numbers.get(position));
		viewHolder.cb.setChecked(cb_data.isSelected());
		return convertView;
	}
}

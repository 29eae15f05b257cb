/*
 * Row model for a selectable list: a name and number, or a file name, plus a selected flag that
 * can be flipped.
 */
package com.cb.incoming.calllocker.free.pattern;

public class CheckBoxData
{
	String date, type, name, no, filename, call_new, duration;
	boolean selected = false;

	/**
	 * Keeps only number, name and selection; the number comes first here but second in the
	 * three-argument form.
	 */
	public CheckBoxData(String _no, String _name, String _data, String _type, String _call_new, String _duration, boolean _selected)
	{

		this.selected = _selected;
		this.name = _name;

		this.no = _no;

	}

	public CheckBoxData(String _name, String _no, boolean _selected)
	{
		this.selected = _selected;
		this.name = _name;
		this.no = _no;
	}

	public CheckBoxData(String _filename, boolean _selected)
	{
		this.selected = _selected;
		this.filename = _filename;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void toggleSelect()
	{
		selected = !selected;
	}

}

/*
 * Custom view that turns touches into a pattern: onTouchEvent maps each point through cellAt to a
 * dot, grows the pattern list and reports each step to the listener, and onDraw paints the grid
 * and the current pattern in the colour of the display mode. The pattern list is the state that
 * touch handling, clearPattern and drawing all share.
 */
package com.cb.incoming.calllocker.free.pattern.lock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots drawn on by touch. A press on a dot starts a draw, moving over further dots
 * adds each one once, and release hands the drawn cells to the listener.
 */
public class PatternView extends View
{
	public static class Cell
	{
		/**
		 * Filled once by the static block, so of() never creates cells and an index outside 0 to 2
		 * throws ArrayIndexOutOfBoundsException.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];
		static
		{
			for (int row = 0; row < 3; row++)
				for (int column = 0; column < 3; column++)
					CELLS[row][column] = new Cell(row, column);
		}
		public final int row, column;

		private Cell(int row, int column)
		{
			this.row = row;
			this.column = column;
		}

		/** One shared instance per dot, so cells compare by identity. */
		public static Cell of(int row, int column)
		{
			return CELLS[row][column];
		}
	}

	/**
	 * Chooses only the colour onDraw uses for the drawn dots and lines: red for Wrong, green
	 * otherwise.
	 */
	public enum DisplayMode
	{
		Correct, Wrong
	}

	public interface OnPatternListener
	{
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		/**
		 * Both onPatternCellAdded forms are called for every added cell, the plain one first; the
		 * second also gets the touch event that added it.
		 */
		void onPatternCellAdded(List<Cell> pattern, MotionEvent last_event);

		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * The same list object is passed to every listener call, so a listener that keeps it sees it
	 * cleared when the next draw starts.
	 */
	private final List<Cell> pattern = new ArrayList<Cell>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	/**
	 * True from the first dot of a draw until release; it lets a later press start a fresh pattern
	 * and keeps a dot from being added twice in one draw.
	 */
	private boolean drawing;

	public PatternView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnPatternListener(OnPatternListener listener)
	{
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode displayMode)
	{
		this.displayMode = displayMode;
		invalidate();
	}

	public void clearPattern()
	{
		pattern.clear();
		invalidate();
		// The listener is called without a null check, so setOnPatternListener must run before
		// this.
		listener.onPatternCleared();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				drawing = false;
				// falls through: the press itself may land on a dot
			case MotionEvent.ACTION_MOVE:
				Cell cell = cellAt(event.getX(), event.getY());
				// Points away from every dot are ignored, and during a draw a dot already in the
				// pattern is skipped; a press that misses every dot leaves the old pattern on
				// screen until a move reaches a dot.
				if (cell != null && !(drawing && pattern.contains(cell)))
				{
					if (!drawing)
					{
						drawing = true;
						// The previous pattern is dropped only when the new draw reaches its first
						// dot, not on the press itself.
						pattern.clear();
						listener.onPatternStart();
					}
					pattern.add(cell);
					listener.onPatternCellAdded(pattern);
					listener.onPatternCellAdded(pattern, event);
					invalidate();
				}
				// Every event is consumed, so the view keeps getting the rest of the gesture.
				return true;
			case MotionEvent.ACTION_UP:
				// A release after touching no dot reports nothing.
				if (drawing)
				{
					drawing = false;
					listener.onPatternDetected(pattern);
				}
				return true;
			default:
				return true;
		}
	}

	/** The dot within a third of a grid square from the point, or null. */
	private Cell cellAt(float x, float y)
	{
		// With a 300 by 300 view each square is 100 wide; the point (160, 140) falls in column 1,
		// row 1, whose centre is (150, 150), and reach is about 33.3.
		float w = getWidth() / 3f, h = getHeight() / 3f;
		int column = (int) (x / w), row = (int) (y / h);
		// The int cast truncates toward zero, so a slightly negative x still gives column 0; the
		// distance test below rejects such points because they are far from the dot's centre.
		if (row < 0 || row > 2 || column < 0 || column > 2)
			return null;
		float dx = x - centerX(column), dy = y - centerY(row), reach = Math.min(w, h) / 3f;
		// For (160, 140) the squared distance is 200, within 33.3 squared (about 1111), so cell
		// (1, 1) is hit; for (110, 110) it is 3200, so nothing is hit and the corners of each
		// square stay dead.
		return dx * dx + dy * dy <= reach * reach ? Cell.of(row, column) : null;
	}

	private float centerX(int column)
	{
		// Centres sit at 1/6, 3/6 and 5/6 of the width; column 1 of a 300-wide view is at 150.
		return getWidth() * (column * 2 + 1) / 6f;
	}

	private float centerY(int row)
	{
		return getHeight() * (row * 2 + 1) / 6f;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// A 300-pixel side gives a grey dot radius of 12.5, and chosen dots are drawn 1.5 times
		// that size over them.
		float radius = Math.min(getWidth(), getHeight()) / 24f;
		int chosen = displayMode == DisplayMode.Wrong ? Color.RED : Color.GREEN;
		paint.setColor(Color.LTGRAY);
		for (int row = 0; row < 3; row++)
			for (int column = 0; column < 3; column++)
				canvas.drawCircle(centerX(column), centerY(row), radius, paint);
		paint.setColor(chosen);
		// The stroke width applies to the connecting lines; the circles use the paint's default
		// fill.
		paint.setStrokeWidth(radius / 2);
		for (int i = 0; i < pattern.size(); i++)
		{
			Cell cell = pattern.get(i);
			canvas.drawCircle(centerX(cell.column), centerY(cell.row), radius * 1.5f, paint);
			// Each cell after the first is joined to the one before it, so lines follow the
			// drawing order.
			if (i > 0)
			{
				Cell previous = pattern.get(i - 1);
				canvas.drawLine(centerX(previous.column), centerY(previous.row), centerX(cell.column), centerY(cell.row), paint);
			}
		}
	}
}

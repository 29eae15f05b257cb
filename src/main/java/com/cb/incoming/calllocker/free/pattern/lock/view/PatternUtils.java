/*
 * Converts between a drawn pattern and its digit string, one digit per cell in drawing order, and
 * hashes that string with SHA-1.
 */
package com.cb.incoming.calllocker.free.pattern.lock.view;

import com.cb.incoming.calllocker.free.pattern.lock.view.PatternView.Cell;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns patterns into the strings that "newpref"/pass stores and back, and into SHA-1 digests
 * for comparison. Each cell is one digit, row * 3 + column, in drawing order.
 */
public class PatternUtils
{
	/**
	 * Cells (0,0), (1,1), (2,2) give 0, 4 and 8, so the diagonal becomes "048"; an empty pattern
	 * gives an empty string.
	 */
	public static String patternToString(List<Cell> pattern)
	{
		StringBuilder text = new StringBuilder();
		for (Cell cell : pattern)
			text.append(cell.row * 3 + cell.column);
		return text.toString();
	}

	/**
	 * Each digit d maps back to row d / 3 and column d % 3; for '5' that is row 1, column 2. A
	 * character outside '0' to '8', such as '9', gives row 3, and Cell.of then throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static List<Cell> stringToPattern(String string)
	{
		List<Cell> pattern = new ArrayList<Cell>();
		for (char digit : string.toCharArray())
			pattern.add(Cell.of((digit - '0') / 3, (digit - '0') % 3));
		return pattern;
	}

	/** The SHA-1 digest of the pattern's string, in hexadecimal. */
	public static String patternToSha1(List<Cell> pattern)
	{
		try
		{
			StringBuilder hex = new StringBuilder();
			// The digit string is hashed as UTF-8 bytes, and each of the 20 digest bytes is
			// written as two lowercase hex digits, giving 40 characters.
			for (byte b : MessageDigest.getInstance("SHA-1").digest(patternToString(pattern).getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			// SHA-1 is one of the digests every Java platform must provide, so this only turns the
			// checked exception into an unchecked one.
			throw new IllegalStateException(e);
		}
	}
}

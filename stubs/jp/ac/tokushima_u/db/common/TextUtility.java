/*
 * Stand-in for the maker's common library class of the same name, which no registry serves:
 * only the members that this project calls.
 */
package jp.ac.tokushima_u.db.common;

public class TextUtility
{
	/**
	 * Not null and not blank.
	 */
	public static boolean textIsValid(CharSequence text)
	{
		return text!=null && !text.toString().isBlank();
	}

	public static boolean textIsLong(CharSequence text)
	{
		try { Long.parseLong(text.toString()); return true; }
		catch (NumberFormatException ex) { return false; }
	}

	public static boolean textIsAscii(CharSequence text)
	{
		return text.chars().allMatch(c -> c<0x80);
	}

	public static int textToInteger(String text)
	{
		return Integer.parseInt(text);
	}
}

/*
 * Stand-in for the maker's common library class of the same name, which no registry serves:
 * a Japanese and an English text, with only the members that this project calls.
 */
package jp.ac.tokushima_u.db.common;

public class MLText
{
	public static enum ML { JA,EN };
	public static final ML JA = ML.JA;
	public static final ML EN = ML.EN;

	private String ja;
	private String en;

	public MLText(String ja,String en)
	{
		this.ja = ja;
		this.en = en;
	}

	public String get(ML ml)
	{
		return ml==ML.JA?ja:en;
	}

	/**
	 * Either language has text.
	 */
	public boolean isValid()
	{
		return TextUtility.textIsValid(ja) || TextUtility.textIsValid(en);
	}
}

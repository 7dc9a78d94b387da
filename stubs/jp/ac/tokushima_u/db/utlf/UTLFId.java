/*
 * Stand-in for the maker's UTLF library class of the same name, which no registry serves: an
 * EDB record id made from its text, with only the members that this project calls.
 */
package jp.ac.tokushima_u.db.utlf;

public class UTLFId
{
	private String id;

	public UTLFId(String id)
	{
		this.id = id;
	}

	/**
	 * The text after the last '/'.
	 */
	public String getLocalPart()
	{
		return id.substring(id.lastIndexOf('/')+1);
	}

	@Override public boolean equals(Object other)
	{
		return other instanceof UTLFId && id.equals(((UTLFId)other).id);
	}

	@Override public int hashCode()
	{
		return id.hashCode();
	}

	@Override public String toString()
	{
		return id;
	}
}

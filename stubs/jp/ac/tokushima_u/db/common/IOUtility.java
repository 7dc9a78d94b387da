/*
 * Stand-in for the maker's common library class of the same name, which no registry serves:
 * only the members that this project calls.
 */
package jp.ac.tokushima_u.db.common;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class IOUtility
{
	public static final Charset CS_UTF8 = StandardCharsets.UTF_8;

	/**
	 * Writes the text to the file, which is created or replaced.
	 */
	public static void bufferToFile(File file,Charset cs,CharSequence text) throws IOException
	{
		Files.write(file.toPath(),text.toString().getBytes(cs));
	}

	public static byte[] fileToByteArray(File file) throws IOException
	{
		return Files.readAllBytes(file.toPath());
	}
}

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Named sections of a text resource. A line "[Name]" opens the section Name, which runs to the
 * next such line or to the end of the file.
 */
public final class TextResource
{
	String path;
	
	public TextResource (String path)
	{
		this.path = path;
	}
	
	/**
	 * Reads the resource anew on every call and returns the section's text without the line breaks
	 * around it; "" when the resource or the section is missing.
	 */
	public final String read (String section)
	{
		String text;
		try
		{
			InputStream in = getClass ().getResourceAsStream (path);
			ByteArrayOutputStream bout = new ByteArrayOutputStream ();
			int b;
			while ((b = in.read ()) != -1)
				bout.write (b);
			in.close ();
			text = new String (bout.toByteArray (), "UTF-8");
		}
		catch (Exception ex)
		{
			return "";
		}
		
		String head = "[" + section + "]\n";
		int start = text.indexOf (head);
		if (start < 0)
			return "";
		start += head.length ();
		int end = text.indexOf ("\n[", start);
		if (end < 0)
			end = text.length ();
		return text.substring (start, end).trim ();
	}
}

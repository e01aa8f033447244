/** What the tests read off the MIDlets' list screens. */
final class Screens
{
	/**
	 * Copies the text of the first getItemCount() entries of items, so that array must hold at
	 * least that many; an empty list gives an empty array.
	 */
	static String[] items(ItemListScreen list)
	{
		String[] texts = new String[list.getItemCount()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = list.items[i].text;
		return texts;
	}

	static String[] items(ItemListCanvas list)
	{
		String[] texts = new String[list.getItemCount()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = list.items[i].text;
		return texts;
	}

	/**
	 * Ends each of the first lineCount lines with a newline, so lines "a" and "b" give "a\nb\n"
	 * and an empty page gives "".
	 */
	static String text(TextViewCanvas page)
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < page.lineCount; i++)
			text.append(page.lines[i]).append('\n');
		return text.toString();
	}

	static String text(MenuCanvas page)
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < page.lineCount; i++)
			text.append(page.lines[i]).append('\n');
		return text.toString();
	}
}

/*
 * Opens INFO and HELP pages by key on the one text screen, checking each page's title, its words
 * and the absence of every other page's marker phrase. The DISCLAIMER page is also scrolled down
 * by one line.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * INFO's ABOUT US and DISCLAIMER, and HELP's SYNOPSIS, STRATEGY and KEYS, each its own
 * text from /goldenboot.txt or the code; DOWN scrolls a long page and '*' goes back.
 */
class GoldenBootInfoTest
{
	@Test
	void showsEachPageItsOwnText() throws Exception
	{
		Phone phone = Phone.goldenBoot();
		GoldenBoot boot = (GoldenBoot) phone.midlet;
		// All pages share this canvas, so text left over from an earlier page would fail the
		// marker check.
		TextViewCanvas page = boot.textScreen;
		phone.press(Phone.DOWN, Phone.FIRE);
		Phone.await("INFO", 1, () -> boot.menuState == 2);

		// INFO's items run HIGH SCORE, HELP, ABOUT US, DISCLAIMER, so two DOWNs reach ABOUT US.
		phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertPage(phone, page, "ABOUT US", "Copyright (c) 2004.");
		phone.press(Phone.STAR);
		phone.awaitShown("INFO", 1, () -> boot.menu);

		phone.press(Phone.DOWN, Phone.FIRE);
		assertPage(phone, page, "DISCLAIMER", "purely coincidental.");
		// More than five lines makes the disclaimer long enough to scroll, and one DOWN moves its
		// first shown line to 1.
		assertTrue(page.lineCount > 5);
		phone.press(Phone.DOWN);
		Phone.await("a scroll", 1, () -> page.scrollOffset == 1);
		phone.press(Phone.STAR);
		phone.awaitShown("INFO", 1, () -> boot.menu);

		// Two UPs from DISCLAIMER land on HELP, whose FIRE opens the HELP menu, state 5.
		phone.press(Phone.UP, Phone.UP, Phone.FIRE);
		Phone.await("HELP", 1, () -> boot.menuState == 5);
		phone.press(Phone.FIRE);
		assertPage(phone, page, "SYNOPSIS", "within 15 chances.");
		// '*' returns to the HELP list, and DOWN, FIRE opens the next page.
		phone.press(Phone.STAR, Phone.DOWN, Phone.FIRE);
		assertPage(phone, page, "STRATEGY", "There are 3 rounds");
		phone.press(Phone.STAR, Phone.DOWN, Phone.FIRE);
		assertPage(phone, page, "KEYS", "9: Jump Bottom-right.");
	}

	/**
	 * Pairs each page title with a phrase expected only in that page's text.
	 */
	private static final String[][] MARKS = {{"ABOUT US", "Copyright"}, {"DISCLAIMER", "disclaimer"},
			{"SYNOPSIS", "15 chances"}, {"STRATEGY", "3 rounds"}, {"KEYS", "Jump Middle"}};

	/** The page shows its title and its text, and no other page's. */
	private static void assertPage(Phone phone, TextViewCanvas page, String title, String words)
	{
		Phone.await(title, 1, () -> phone.current() == page && title.equals(page.title));
		// Line breaks are dropped because a phrase may be split where the page wraps.
		String text = Screens.text(page).replace("\n", "");
		assertTrue(text.contains(words), text);
		// A phrase must appear exactly when it belongs to the current title; on KEYS, for example,
		// "Jump Middle" must show and "3 rounds" must not.
		for (String[] mark : MARKS)
			assertEquals(mark[0].equals(title), text.contains(mark[1]), title + ": " + text);
	}
}

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Info's High Score, Help, About Us and Disclaimer pages each show their text; UP/DOWN scroll
 * the long ones, and Ok (-6) goes back to the list.
 */
class BeatTheGolyInfoTest
{
	@Test
	void showsEachPageAndGoesBack() throws Exception
	{
		Phone phone = Phone.beatTheGoly();
		BeatTheGoly app = (BeatTheGoly) phone.midlet;
		phone.press(Phone.DOWN, Phone.FIRE);
		Phone.await("Info", 1, () -> app.screen == 2);

		phone.press(Phone.FIRE);
		assertPage(phone, app, "High Score", "0 Points", false);
		phone.press(Phone.DOWN, Phone.FIRE);
		assertPage(phone, app, "Help", "3 rounds & for each, player gets 5 penalty shoots", true);
		phone.press(Phone.DOWN, Phone.FIRE);
		assertPage(phone, app, "About Us", "Copyright (c) 2004.", false);
		phone.press(Phone.DOWN, Phone.FIRE);
		assertPage(phone, app, "Disclaimer", "purely coincidental.", true);
	}

	/** The page shows its title and text, scrolls when long, and Ok goes back to the list. */
	private static void assertPage(Phone phone, BeatTheGoly app, String title, String words, boolean scrolls)
	{
		MenuCanvas page = app.infoMenu;
		Phone.await(title, 1, () -> phone.current() == page && title.equals(page.title));
		String text = Screens.text(page).replace("\n", "");
		assertTrue(text.contains(words), text);
		if (scrolls)
		{
			phone.press(Phone.DOWN, Phone.DOWN, Phone.UP);
			Phone.await("a scroll", 1, () -> page.firstLine == 1);
		}
		phone.press(Phone.LEFT_SOFT);
		phone.awaitShown("the list", 1, () -> app.menu);
		assertEquals(2, app.screen);
	}
}

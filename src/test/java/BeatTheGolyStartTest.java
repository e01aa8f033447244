/*
 * Starts the MIDlet on the small screen and times the splash from its showing to the menu. It then
 * moves the menu selection down and back before FIRE opens New Game through the loading screen.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The splash for 3 s, then Menu; New Game opens the loading screen, then the game. */
class BeatTheGolyStartTest
{
	@Test
	void startsThroughSplashToMenuAndNewGame() throws Exception
	{
		Phone phone = new Phone("BeatTheGoly", Phone.SMALL_SCREEN);
		BeatTheGoly app = (BeatTheGoly) phone.midlet;
		assertEquals(128, app.game.getWidth());
		phone.awaitShown("the splash", 2, () -> app.splash);
		long shown = System.currentTimeMillis();
		phone.awaitShown("the menu", 5, () -> app.menu);
		double splash = (System.currentTimeMillis() - shown) / 1000.0;
		// Over 2.8 s allows for polling slack around the 3 s splash, and under 5 s matches the
		// menu wait.
		assertTrue(splash > 2.8 && splash < 5, splash + " s");
		assertArrayEquals(new String[] {"New Game", "Info", "Settings"}, Screens.items(app.menu));

		// Two DOWNs reach Settings, the third item; two UPs return to New Game for FIRE.
		phone.press(Phone.DOWN, Phone.DOWN);
		Phone.await("Settings selected", 1, () -> app.menu.getSelectedIndex() == 2);
		phone.press(Phone.UP, Phone.UP, Phone.FIRE);
		phone.awaitShown("the loading screen", 2, () -> app.loading);
		phone.awaitShown("the game", 2, () -> app.game);
		assertEquals(5, app.game.shotsLeft);
	}
}

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** B1: the splash for 3 s, then Menu; New Game opens the loading screen, then the game. */
class BeatTheGolyStartTest
{
	@Test
	void startsThroughSplashToMenuAndNewGame() throws Exception
	{
		Phone phone = new Phone("BeatTheGoly", "--resizableDevice", "128", "128");
		BeatTheGoly app = (BeatTheGoly) phone.midlet;
		assertEquals(128, app.game.getWidth());
		Phone.await("the splash", 2, () -> phone.current() == app.splash);
		long shown = System.currentTimeMillis();
		Phone.await("the menu", 5, () -> phone.current() == app.menu);
		assertEquals(3, (System.currentTimeMillis() - shown) / 1000.0, 0.6);
		assertArrayEquals(new String[] {"New Game", "Info", "Settings"}, Screens.items(app.menu));

		phone.press(Phone.DOWN, Phone.DOWN);
		Phone.await("Settings selected", 1, () -> app.menu.getSelectedIndex() == 2);
		phone.press(Phone.UP, Phone.UP, Phone.FIRE);
		Phone.await("the loading screen", 2, () -> phone.current() == app.loading);
		Phone.await("the game", 2, () -> phone.current() == app.game);
		assertEquals(5, app.game.shotsLeft);
	}
}

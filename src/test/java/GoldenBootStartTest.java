/*
 * Starts the MIDlet at the default size, waits for its images and times the splash up to MENU. It
 * then moves the selection with arrow and digit keys before opening the play canvas.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The loading bar, the splash, then MENU; NEW GAME opens the play canvas. */
class GoldenBootStartTest
{
	@Test
	void startsThroughSplashToMenuAndNewGame() throws Exception
	{
		Phone phone = new Phone("GoldenBoot");
		GoldenBoot boot = (GoldenBoot) phone.midlet;
		// The splash timing starts only after the images are loaded and the splash is current.
		Phone.await("the images", 5, () -> boot.loaded);
		phone.awaitShown("the splash", 5, () -> boot.splashCanvas);
		long shown = System.currentTimeMillis();
		phone.awaitShown("the menu", 6, () -> boot.menu);
		double splash = (System.currentTimeMillis() - shown) / 1000.0;
		assertTrue(splash > 2.8 && splash < 5, splash + " s");
		assertArrayEquals(new String[] {"NEW GAME", "INFO", "SETTINGS"}, Screens.items(boot.menu));

		// DOWN and '8' each step one item down, to SETTINGS at index 2; '2' and UP step back to
		// NEW GAME.
		phone.press(Phone.DOWN, '8');
		Phone.await("SETTINGS selected", 1, () -> boot.menu.getSelectedIndex() == 2);
		phone.press('2', Phone.UP);
		Phone.await("NEW GAME selected", 1, () -> boot.menu.getSelectedIndex() == 0);
		phone.select("the play canvas", () -> boot.playCanvas);
	}
}

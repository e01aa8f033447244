import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * '#' backs out of INFO, HELP, SETTINGS and ON/OFF to the menu above; EXIT on MENU ends the
 * MIDlet and keeps the scores and the unfinished game.
 */
class GoldenBootBackAndExitTest
{
	@Test
	void backsOutOfEachMenuAndExits() throws Exception
	{
		Phone phone = Phone.goldenBoot();
		GoldenBoot boot = (GoldenBoot) phone.midlet;
		phone.press(Phone.DOWN, Phone.FIRE);
		backTo(phone, boot, 2, 1);
		phone.press(Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.FIRE);
		backTo(phone, boot, 5, 2);
		backTo(phone, boot, 2, 1);
		phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		backTo(phone, boot, 4, 3);
		backTo(phone, boot, 3, 1);
		assertArrayEquals(new String[] {"NEW GAME", "INFO", "SETTINGS"}, Screens.items(boot.menu));

		phone.select("the play canvas", () -> boot.playCanvas);
		Shots.kick(phone, boot.playCanvas);
		int goals = boot.playCanvas.p1Goals;
		phone.press(Phone.POUND);
		phone.awaitShown("MENU", 2, () -> boot.menu);
		phone.press(Phone.POUND);
		Phone.await("the MIDlet's end", 2, phone::ended);
		assertEquals(46, RecordStorage.readBytes(5).length);
		assertEquals(goals, RecordStorage.readGoals("GoldenBoot"));
	}

	/** Waits for the menu state, presses '#', and waits for the state above. */
	private static void backTo(Phone phone, GoldenBoot boot, int state, int above)
	{
		Phone.await("menu state " + state, 1, () -> boot.menuState == state);
		phone.press(Phone.POUND);
		Phone.await("menu state " + above, 1, () -> boot.menuState == above);
	}
}

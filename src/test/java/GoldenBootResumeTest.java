import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * '#' during play saves the game and goes back to MENU, which offers RESUME; RESUME
 * brings the game back where it stood, and the save is read once.
 */
class GoldenBootResumeTest
{
	@Test
	void pauseSavesAndResumeRestoresOnce() throws Exception
	{
		Phone phone = Phone.goldenBoot();
		GoldenBoot boot = (GoldenBoot) phone.midlet;
		PenaltyCanvas game = boot.playCanvas;
		phone.select("the play canvas", () -> game);
		phone.press(Phone.LEFT, '4');
		Shots.kick(phone, game);
		assertEquals(-2, game.aimAngle);
		int aimX = game.aimX, goals = game.p1Goals;
		short mark = game.p1Marks[0];

		phone.press(Phone.POUND);
		phone.awaitShown("MENU", 2, () -> boot.menu);
		assertArrayEquals(new String[] {"RESUME", "NEW GAME", "INFO", "SETTINGS"}, Screens.items(boot.menu));
		assertEquals(46, RecordStorage.readBytes(5).length);
		phone.select("the play canvas", () -> game);
		assertEquals(1, RecordStorage.readBytes(5).length);
		assertEquals(4, game.shotsLeft);
		assertEquals(-2, game.aimAngle);
		assertEquals(aimX, game.aimX);
		assertEquals(mark, game.p1Marks[0]);
		assertEquals(goals, game.p1Goals);

		Shots.kick(phone, game);
		assertEquals(3, game.shotsLeft);
	}
}

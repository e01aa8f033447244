import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/**
 * LEFT/RIGHT or 4/6 aim within -10..10 and UP/DOWN or 2/8 set the power within 0..10, a
 * press past a bound changing nothing; FIRE or 5 kicks, and a shot wide of the goal is a miss,
 * whose screen stays up a while.
 */
class BeatTheGolyShotTest
{
	@Test
	void aimsAndPowersWithinBoundsAndKicks() throws Exception
	{
		Phone phone = Phone.beatTheGoly();
		PenaltyGame game = ((BeatTheGoly) phone.midlet).game;
		phone.select("the game", () -> game);

		phone.press(Phone.DOWN, '8');
		phone.press(repeat(11, Phone.UP, '2'));
		Phone.await("full power", 3, () -> game.power == 10);
		phone.press(repeat(11, Phone.RIGHT, '6'));
		Phone.await("aim 10", 3, () -> game.aimOffset == 10);
		phone.press(repeat(21, Phone.LEFT, '4'));
		Phone.await("aim -10", 5, () -> game.aimOffset == -10);
		Phone.pause(300);
		assertEquals(10, game.power);
		assertEquals(-10, game.aimOffset);

		phone.press('5');
		Phone.await("the kick's judgement", 10, () -> game.state != 3);
		assertEquals(2, game.state);
		assertEquals(0, game.playerScore);
		assertEquals(4, game.shotsLeft);
		phone.awaitShown("the missed screen", 5, () -> game.resultScreen);
		Phone.pause(1000);
		assertSame(game.resultScreen, phone.current());
	}

	/** n presses, taking the two keys in turn. */
	private static int[] repeat(int n, int key, int other)
	{
		int[] keys = new int[n];
		for (int i = 0; i < n; i++)
			keys[i] = i % 2 == 0 ? key : other;
		return keys;
	}
}

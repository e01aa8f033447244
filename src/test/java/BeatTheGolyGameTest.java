import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/**
 * A whole game from New Game. Rounds 1 to 6 in turn, the player shooting five in rounds 1,
 * 3 and 5 and the opponent five in 2, 4 and 6; then the result screen with both scores, whose
 * Menu command goes back to the menu.
 */
class BeatTheGolyGameTest
{
	@Test
	void playsSixRoundsOfFiveShotsToTheResult() throws Exception
	{
		Phone phone = Phone.beatTheGoly();
		BeatTheGoly app = (BeatTheGoly) phone.midlet;
		PenaltyGame game = app.game;
		phone.select("the game", () -> game);

		int[] goals = new int[2];
		for (int shot = 0; shot < 30; shot++)
		{
			final int round = shot / 5 + 1, mode = (round + 1) % 2, left = 5 - shot % 5;
			Phone.await("round " + round + " shot " + (6 - left), 10, () -> game.round == round
					&& game.mode == mode && game.shotsLeft == left && phone.current() == game);
			if (mode == 0)
				phone.press(shot % 2 == 0 ? Phone.LEFT : Phone.UP, Phone.FIRE);
			Phone.await("the judgement of round " + round + " shot " + (6 - left), 15,
					() -> game.state != 3);
			if (game.state == 1)
				goals[mode]++;
			if (shot < 29)
				Phone.await("the result's end", 5, () -> game.state == 3);
		}
		Phone.await("the final result", 5, () -> game.showResult && phone.current() == game.resultScreen);
		assertEquals(7, game.round);
		assertEquals(100 * goals[0], game.playerScore);
		assertEquals(100 * goals[1], game.opponentScore);

		phone.command("Menu");
		phone.awaitShown("the menu", 2, () -> app.menu);
		assertSame(app.menu, phone.current());
	}
}

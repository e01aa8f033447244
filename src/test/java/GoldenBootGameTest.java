import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * A whole game from NEW GAME with keys alone. Rounds 1, 3, 5 are the player's five
 * kicks, rounds 2, 4, 6 the computer's after its countdown; the marks clear at rounds 3 and 5,
 * and after round 6 the result shows the goals both sides scored, which the store keeps.
 */
class GoldenBootGameTest
{
	@Test
	void playsSixRoundsOfFiveShotsToTheResult() throws Exception
	{
		Phone phone = Phone.goldenBoot();
		GoldenBoot boot = (GoldenBoot) phone.midlet;
		PenaltyCanvas game = boot.playCanvas;
		phone.select("the play canvas", () -> game);

		Phone.await("the power gauge swinging", 2, () -> game.powerLevel > 1);
		int[] goals = new int[2];
		for (int shot = 0; shot < 30; shot++)
		{
			final int round = shot / 5 + 1, turn = (round + 1) % 2, left = 5 - shot % 5;
			Phone.await("round " + round + " shot " + (6 - left), 10, () -> game.roundNo == round
					&& game.turn == turn && game.shotsLeft == left);
			if (shot % 10 == 0)
				for (int i = 0; i < 5; i++)
					assertTrue(game.p1Marks[i] == 0 && game.cpMarks[i] == 0);
			if (turn == 0)
				Shots.fire(phone, game, shot % 2 == 0 ? Phone.LEFT : Phone.RIGHT);
			else
			{
				// the countdown clears the last result as it starts the computer's kick
				Phone.await("the computer's kick in round " + round, 10, () -> game.shotsLeft == left - 1);
				Phone.await("the judgement of round " + round + " shot " + (6 - left), 10,
						() -> game.phase != 0);
			}
			if (game.phase == 1)
				goals[turn]++;
		}
		Phone.await("game over", 5, () -> game.gameOver);
		assertEquals(7, game.roundNo);
		assertEquals(goals[0], game.p1Goals);
		assertEquals(goals[1], game.cpGoals);

		phone.press(Phone.STAR);
		phone.awaitShown("the menu", 2, () -> boot.menu);
		assertEquals(goals[0], RecordStorage.readGoals("GoldenBoot"));
		assertEquals(goals[1], RecordStorage.readConceded("GoldenBoot"));
	}
}

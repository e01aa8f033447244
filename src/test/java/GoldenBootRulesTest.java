import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules GoldenBoot's jobs rest on: the judgement of a kick, the 46-byte save, and the high
 * marks in the store. Each runs the MIDlet's own objects, its play canvas kept off the screen.
 */
class GoldenBootRulesTest
{
	static GoldenBoot boot;
	static PenaltyCanvas game;

	@BeforeAll
	static void start() throws Exception
	{
		boot = (GoldenBoot) Phone.goldenBoot().midlet;
		game = boot.playCanvas;
	}

	@Test
	void judgesAKickAtTheKeeperPastHimAndBesideTheGoal()
	{
		// the computer kicks at the player's keeper, standing in the middle: x 79..97, y 16..64
		game.resetState();
		assertEquals(2, kick(80, 30));
		assertEquals(0, game.cpGoals);
		assertEquals(2, game.cpMarks[0]);
		assertEquals(1, kick(40, 30));
		assertEquals(1, game.cpGoals);
		assertEquals(1, game.cpMarks[0]);
		assertEquals(3, kick(0, 30));
		assertEquals(1, game.cpGoals);
		assertEquals(2, game.cpMarks[0]);
	}

	/** Judges the computer's first kick with the ball at x, y, and returns the phase it ends in. */
	private static byte kick(int x, int y)
	{
		// holding the animator's monitor keeps the shot's animation from starting
		synchronized (game.animator)
		{
			game.turn = 1;
			game.shotsLeft = 4;
			game.ballX = x;
			game.ballY = y;
			game.kick();
			game.resumePending = false;
			return game.phase;
		}
	}

	@Test
	void restoresTheSavedGame()
	{
		game.resetState();
		game.turn = 1;
		game.roundNo = 4;
		game.shotsLeft = 2;
		game.p1Goals = 3;
		game.cpGoals = 2;
		game.aimAngle = 4;
		game.ballSpeed = game.speedForAim(4);
		game.goalLineY = 155 - 79 * game.ballSpeed / 100;
		game.aimX = 100 * (game.aimY - game.goalLineY) / game.ballSpeed;
		game.powerLevel = 7;
		game.p1Marks = new short[] {1, 2, 1, 0, 0};
		game.cpMarks = new short[] {2, 1, 0, 0, 0};
		byte[] saved = game.saveState();
		RecordStorage.writeBytes(saved, 5, false);

		game.resetState();
		game.loadState();
		assertArrayEquals(saved, game.saveState());
		assertEquals(-155, game.ballSpeed);
		assertEquals(220 - 7 * 5, game.gaugeY);
		assertEquals(1, RecordStorage.readBytes(5).length);
	}

	@Test
	void keepsTheHighestGoalsOfEachSide()
	{
		RecordStorage.saveScores("GoldenBoot", 0, 4, 2);
		RecordStorage.saveScores("GoldenBoot", 0, 3, 5);
		assertEquals(4, RecordStorage.readGoals("GoldenBoot"));
		assertEquals(5, RecordStorage.readConceded("GoldenBoot"));
	}
}

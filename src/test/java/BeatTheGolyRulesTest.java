import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules BeatTheGoly's jobs rest on: the judgement of a shot, the 24-byte save, and the high
 * score in the store. Each runs the MIDlet's own objects, its game kept off the screen.
 */
class BeatTheGolyRulesTest
{
	static BeatTheGoly app;
	static PenaltyGame game;

	@BeforeAll
	static void start() throws Exception
	{
		app = (BeatTheGoly) Phone.beatTheGoly().midlet;
		game = app.game;
	}

	@Test
	void judgesAShotAtTheKeeperPastHimAndBesideTheGoal()
	{
		// from round 5 a soft shot to the right meets the keeper low on the right: x 74..97, y 25..39
		game.resetState();
		assertEquals(0, shoot(75, 30));
		assertEquals(0, game.playerScore);
		assertEquals(1, shoot(40, 10));
		assertEquals(100, game.playerScore);
		assertEquals(2, shoot(0, 10));
		assertEquals(100, game.playerScore);
	}

	/** Judges the player's shot with the ball at x, y, and returns the state it ends in. */
	private static int shoot(int x, int y)
	{
		// holding the animator's monitor keeps the shot's animation from starting
		synchronized (game.animator)
		{
			game.round = 5;
			game.power = 0;
			game.shotCurve = game.curveForAim(1);
			game.ballX = x;
			game.ballY = y;
			game.takeShot();
			int state = game.state;
			game.state = 3;
			return state;
		}
	}

	@Test
	void restoresTheSavedGame()
	{
		game.resetState();
		game.shotsLeft = 2;
		game.round = 3;
		game.playerScore = 300;
		game.opponentScore = 200;
		game.power = 6;
		game.powerBarY = 128 - 4 * 6;
		game.aimOffset = 4;
		game.shotCurve = game.curveForAim(4);
		game.arcBaseY = 92 - 58 * game.shotCurve / 100;
		game.aimX = ((game.aimY - game.arcBaseY) * 100) / game.shotCurve;
		byte[] saved = game.saveState();
		ScoreStore.writeBytes(saved, 5, false);

		game.resetState();
		app.hasResume = true;
		game.loadState();
		assertArrayEquals(saved, game.saveState());
		assertEquals(-155, game.shotCurve);
		assertEquals(128 - 4 * 6, game.powerBarY);
		assertEquals(1, ScoreStore.readBytes(5).length);
	}

	@Test
	void keepsTheHighestScore()
	{
		ScoreStore.initScores("GoldenBoot", 0, 500);
		ScoreStore.initScores("GoldenBoot", 0, 300);
		assertEquals(500, ScoreStore.readScore("GoldenBoot"));
	}
}

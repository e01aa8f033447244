/*
 * Plays until either side scores, pauses to MENU and reads HIGH SCORE. It then starts a new game,
 * pauses it at zero goals and checks that the page still shows the first figures.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * After a game with goals, INFO, HIGH SCORE shows the best goals, yours and the opponent's;
 * a later game with fewer goals leaves them.
 */
class GoldenBootHighScoreTest
{
	@Test
	void keepsTheBestGoalsOfBothSides() throws Exception
	{
		Phone phone = Phone.goldenBoot();
		GoldenBoot boot = (GoldenBoot) phone.midlet;
		PenaltyCanvas game = boot.playCanvas;
		phone.select("the play canvas", () -> game);
		phone.press(Phone.LEFT, Phone.LEFT, Phone.LEFT);
		// Loops until any goal: the player kicks on turn 0, and on the computer's turn it only
		// waits for the computer's kick.
		while (game.p1Goals == 0 && game.cpGoals == 0)
		{
			assertFalse(game.gameOver);
			if (game.turn == 0)
				Shots.kick(phone, game);
			else
				Phone.pause(100);
		}
		// The expected text is fixed here because the later, goalless game must not replace it.
		String best = "Your Goal(s): " + game.p1Goals + "\n\nOpponent's Goal(s): " + game.cpGoals;
		// Phase 0 means no result is showing, so '#' then acts on the play canvas.
		Phone.await("the result's end", 5, () -> game.phase == 0);
		phone.press(Phone.POUND);
		phone.awaitShown("MENU", 2, () -> boot.menu);
		// MENU now starts with RESUME, so DOWN, DOWN reaches INFO, and the second FIRE opens its
		// first item, HIGH SCORE.
		phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		assertHighScore(phone, boot, best);

		// '*' leaves the page, '#' backs out of INFO to MENU, and DOWN, FIRE picks NEW GAME under
		// RESUME.
		phone.press(Phone.STAR, Phone.POUND, Phone.DOWN, Phone.FIRE);
		phone.awaitShown("a new game", 2, () -> game);
		Phone.await("a fresh score", 2, () -> game.p1Goals == 0 && game.cpGoals == 0);
		phone.press(Phone.POUND);
		phone.awaitShown("MENU", 2, () -> boot.menu);
		phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		assertHighScore(phone, boot, best);
	}

	private static void assertHighScore(Phone phone, GoldenBoot boot, String best)
	{
		Phone.await("HIGH SCORE", 2, () -> phone.current() == boot.textScreen
				&& "HIGH SCORE".equals(boot.textScreen.title));
		String text = Screens.text(boot.textScreen);
		assertTrue(text.contains(best), text);
	}
}

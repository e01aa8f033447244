/*
 * Drives one paused and resumed game through key presses. It checks the aim, power, shots, score,
 * round and mode after Resume, then that play goes on, and then that New Game ignores the save.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Pause (-7) mid-game saves the game and goes back to Menu, which offers Resume; Resume
 * brings the game back where it stood and play goes on; New Game starts afresh.
 */
class BeatTheGolyResumeTest
{
	@Test
	void pauseSavesAndResumeRestores() throws Exception
	{
		Phone phone = Phone.beatTheGoly();
		BeatTheGoly app = (BeatTheGoly) phone.midlet;
		PenaltyGame game = app.game;
		phone.select("the game", () -> game);
		// Two RIGHTs set the aim to 2 and UP, '2', UP raise the power to 3, the values the
		// restored game must still show; FIRE then takes the first of five shots.
		phone.press(Phone.RIGHT, Phone.RIGHT, Phone.UP, '2', Phone.UP, Phone.FIRE);
		// State 3 is the resting state between shots, so leaving it means the shot was judged and
		// the score can be read.
		Phone.await("the shot's judgement", 10, () -> game.state != 3);
		int score = game.playerScore;
		// Pause is pressed only once the result screens are gone and the game is back in state 3.
		Phone.await("the shot's end", 5, () -> game.state == 3 && phone.current() == game);

		phone.press(Phone.RIGHT_SOFT);
		phone.awaitShown("the menu", 2, () -> app.menu);
		assertArrayEquals(new String[] {"Resume", "New Game", "Info", "Settings"}, Screens.items(app.menu));
		phone.select("the game", () -> game);
		// Four shots are left because one of five was taken before the pause.
		assertEquals(4, game.shotsLeft);
		assertEquals(2, game.aimOffset);
		assertEquals(3, game.power);
		assertEquals(score, game.playerScore);
		assertEquals(1, game.round);
		assertEquals(0, game.mode);
		phone.press(Phone.FIRE);
		Phone.await("the next shot", 5, () -> game.shotsLeft == 3);

		Phone.await("the shot's end", 15, () -> game.state == 3 && phone.current() == game);
		phone.press(Phone.RIGHT_SOFT);
		phone.awaitShown("the menu", 2, () -> app.menu);
		// DOWN steps past Resume to New Game, the second item.
		phone.press(Phone.DOWN, Phone.FIRE);
		phone.awaitShown("the game", 2, () -> game);
		// A new game starts from five shots and no score rather than from the save.
		assertEquals(5, game.shotsLeft);
		assertEquals(0, game.playerScore);
	}
}

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Exit (-7) on the menu ends the MIDlet, keeping the score and an unfinished game for Resume. */
class BeatTheGolyExitTest
{
	@Test
	void exitKeepsTheUnfinishedGame() throws Exception
	{
		Phone phone = Phone.beatTheGoly();
		BeatTheGoly app = (BeatTheGoly) phone.midlet;
		phone.select("the game", () -> app.game);
		Shots.kick(phone, app.game);
		byte[] game = app.game.saveState();
		phone.press(Phone.RIGHT_SOFT);
		phone.awaitShown("Menu", 2, () -> app.menu);

		phone.press(Phone.RIGHT_SOFT);
		Phone.await("the MIDlet's end", 2, phone::ended);
		assertArrayEquals(game, ScoreStore.readBytes(5));
		assertEquals(app.game.playerScore, ScoreStore.readScore("GoldenBoot"));
	}
}

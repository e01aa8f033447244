import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * B3: on the opponent's turn (mode 1) the computer aims and kicks by itself; a dive key picks the
 * keeper's dive while the game offers it (aimReady), and does nothing before.
 */
class BeatTheGolyKeeperTest
{
	@Test
	void diveKeysWorkOnlyWhileOffered() throws Exception
	{
		Phone phone = Phone.beatTheGoly();
		PenaltyGame game = ((BeatTheGoly) phone.midlet).game;
		phone.select("the game", () -> game);
		for (int shot = 0; shot < 5; shot++)
			Shots.kick(phone, game);

		Phone.await("the opponent's turn", 5, () -> game.mode == 1 && game.shooterScreen.phase > 0);
		phone.press('7');
		Phone.pause(200);
		assertEquals(0, game.kickDirection);

		// the game offers the dive from the 20th tick of the ball's flight until its animator's
		// next step, at most 100 ms later: a key that comes too late waits for the next shot
		for (int shot = 0; game.kickDirection != 4; shot++)
		{
			assertTrue(shot < 5, "no dive taken in the opponent's round");
			Phone.await("the dive offered", 5, () -> game.aimReady);
			phone.press('9');
			Phone.await("the opponent's shot judged", 5, () -> game.state != 3);
			Phone.await("the result's end", 5, () -> game.state == 3 || game.kickDirection == 4);
		}
		assertEquals(1, game.mode);
	}
}

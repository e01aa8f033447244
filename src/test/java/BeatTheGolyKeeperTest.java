import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * On the opponent's turn (mode 1) the computer aims and kicks by itself; a dive key picks the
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
		assertEquals(0, game.keeperPose);

		// the game offers the dive from the 20th tick of the ball's flight, some 400 ms before
		// the shot is judged: a key a moment after the offer still dives
		Phone.await("the dive offered", 10, () -> game.aimReady);
		Phone.pause(100);
		phone.press('9');
		Phone.await("the dive taken", 1, () -> game.keeperPose == 4);
		assertEquals(3, game.state);
		Phone.await("the opponent's shot judged", 5, () -> game.state != 3);
		assertEquals(1, game.mode);
	}
}

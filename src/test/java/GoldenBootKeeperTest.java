import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * On the computer's turn a dive key picks the keeper's dive while the game offers it
 * (aimPending), and does nothing during the countdown before the kick; the ball flies long
 * enough to dive.
 */
class GoldenBootKeeperTest
{
	@Test
	void diveKeysWorkOnlyWhileOffered() throws Exception
	{
		Phone phone = Phone.goldenBoot();
		GoldenBoot boot = (GoldenBoot) phone.midlet;
		PenaltyCanvas game = boot.playCanvas;
		phone.select("the play canvas", () -> game);
		for (int shot = 0; shot < 4; shot++)
			Shots.kick(phone, game);
		Shots.fire(phone, game);

		// the computer's first countdown starts with the result of the player's last kick
		Phone.await("the countdown", 5, () -> game.turn == 1 && game.countdownActive
				&& game.countdownCanvas.countdown >= 1);
		phone.press('7');
		Phone.pause(200);
		assertEquals(0, game.keeperZone);

		// the ball flies about a second, time for the keeper's dive
		Phone.await("the computer's kick", 10, () -> game.ballInFlight && !game.ballSettled);
		long kicked = System.currentTimeMillis();
		Phone.await("the ball's end", 5, () -> game.ballSettled);
		long flight = System.currentTimeMillis() - kicked;
		assertTrue(flight > 600, flight + " ms");

		Phone.await("the dive offered", 30, () -> game.turn == 1 && game.aimPending);
		phone.press('9');
		Phone.await("the dive taken", 1, () -> !game.aimPending);
		assertEquals(5, game.keeperZone);
	}
}

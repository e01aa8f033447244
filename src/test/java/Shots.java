/** What a player does in the two games, through the keys. */
final class Shots
{
	/** GoldenBoot: one kick with FIRE, waiting for the canvas to take it and for its result to end. */
	static void kick(Phone phone, PenaltyCanvas game)
	{
		fire(phone, game);
		// after the fifth kick the computer's countdown may end the result itself
		Phone.await("the result's end", 5, () -> game.phase == 0 || game.turn == 1);
	}

	/** GoldenBoot: presses the keys and FIRE once a kick can be taken, and waits for its judgement. */
	static void fire(Phone phone, PenaltyCanvas game, int... keys)
	{
		Phone.await("a kick ready", 10, () -> phone.current() == game && game.turn == 0 && game.phase == 0
				&& !game.kickAnimating && !game.ballInFlight && !game.resultShowing);
		int[] all = new int[keys.length + 1];
		System.arraycopy(keys, 0, all, 0, keys.length);
		all[keys.length] = Phone.FIRE;
		phone.press(all);
		Phone.await("the kick's judgement", 10, () -> game.phase != 0);
	}

	/** BeatTheGoly: one kick with FIRE, waiting for the game to take it and for its result to end. */
	static void kick(Phone phone, PenaltyGame game)
	{
		Phone.await("a kick ready", 10, () -> phone.current() == game && game.mode == 0 && game.state == 3
				&& !game.ballInFlight);
		phone.press(Phone.FIRE);
		Phone.await("the kick's judgement", 10, () -> game.state != 3);
		Phone.await("the result's end", 5, () -> game.state == 3 && phone.current() == game);
	}
}

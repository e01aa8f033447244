/** What a player does in the two games, through the keys. */
final class Shots
{
	/** GoldenBoot: one kick with FIRE, waiting for the canvas to take it and for its result to end. */
	static void kick(Phone phone, PenaltyCanvas game)
	{
		fire(phone, game);
		Phone.await("the result's end", 5, () -> game.phase == 0);
	}

	/** GoldenBoot: one kick with FIRE, waiting for the canvas to take it and judge it. */
	static void fire(Phone phone, PenaltyCanvas game)
	{
		Phone.await("a kick ready", 10, () -> phone.current() == game && game.turn == 0 && game.phase == 0
				&& !game.kickAnimating && !game.ballInFlight && !game.resultShowing);
		phone.press(Phone.FIRE);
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

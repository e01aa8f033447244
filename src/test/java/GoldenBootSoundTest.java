/*
 * Turns sound off in SETTINGS, checks the stored value and the preselected item, and kicks once
 * while a watcher thread samples the MIDlet's players. It then turns sound back on and resumes,
 * and the next kick must start a player.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.media.Player;

import org.junit.jupiter.api.Test;

/**
 * SETTINGS, SOUND, OFF is stored and preselected next time, and the game then starts no
 * player; ON again, and a kick plays.
 */
class GoldenBootSoundTest
{
	@Test
	void soundPlaysOnlyWhenOn() throws Exception
	{
		Phone phone = Phone.goldenBoot();
		GoldenBoot boot = (GoldenBoot) phone.midlet;
		// DOWN, DOWN, FIRE opens SETTINGS and FIRE opens its first item, SOUND, whose list first
		// preselects ON at index 0.
		phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.FIRE);
		Phone.await("ON/OFF with ON selected", 1,
				() -> boot.menuState == 4 && boot.menu.getSelectedIndex() == 0);
		phone.press(Phone.DOWN, Phone.FIRE);
		Phone.await("SETTINGS", 1, () -> boot.menuState == 3);
		// Record 3 holds the choice, and OFF is stored as "1", the same as its index in the list.
		assertEquals("1", RecordStorage.readString(3));
		phone.press(Phone.FIRE);
		Phone.await("ON/OFF with OFF preselected", 1,
				() -> boot.menuState == 4 && boot.menu.getSelectedIndex() == 1);

		// Two '#' presses climb back to MENU, where FIRE starts NEW GAME.
		phone.press(Phone.POUND, Phone.POUND, Phone.FIRE);
		phone.awaitShown("the play canvas", 2, () -> boot.playCanvas);
		assertFalse(kickPlays(phone, boot));

		phone.press(Phone.POUND);
		phone.awaitShown("MENU", 2, () -> boot.menu);
		// Three DOWNs reach SETTINGS, FIRE, FIRE opens SOUND, UP, FIRE picks ON, and '#', FIRE
		// returns to the play canvas.
		phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.UP, Phone.FIRE,
				Phone.POUND, Phone.FIRE);
		phone.awaitShown("the resumed game", 3, () -> boot.playCanvas);
		assertTrue(kickPlays(phone, boot));
	}

	/** Kicks once, and tells whether any of the MIDlet's players was started meanwhile. */
	private static boolean kickPlays(Phone phone, GoldenBoot boot) throws Exception
	{
		Player[] players = {boot.welcomePlayer, boot.goalPlayer, boot.kickPlayer, boot.missedPlayer,
				boot.gameOverPlayer};
		boolean[] started = {false};
		// The state is sampled throughout the kick because a short tune may have stopped by the
		// time the kick returns; the one-element array lets the lambda set the flag.
		Thread watcher = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted())
				for (Player player : players)
					started[0] |= player.getState() == Player.STARTED;
		});
		watcher.start();
		Shots.kick(phone, boot.playCanvas);
		// The interrupt ends the loop at its next check, and join makes the watcher's last write
		// visible before the flag is read.
		watcher.interrupt();
		watcher.join();
		return started[0];
	}
}

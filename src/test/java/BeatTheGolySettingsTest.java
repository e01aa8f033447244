import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * Settings' Sound and Vibration On/Off are stored and preselected; a saved shot vibrates and
 * the kick plays its tune only while they are On (the stand-ins print what the phone does).
 */
class BeatTheGolySettingsTest
{
	@Test
	void soundAndVibrationOnlyWhenOn() throws Exception
	{
		Phone phone = Phone.beatTheGoly();
		BeatTheGoly app = (BeatTheGoly) phone.midlet;
		PenaltyGame game = app.game;
		phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		choose(phone, app, false, 0);
		choose(phone, app, true, 0);
		assertEquals("1", ScoreStore.readString(3));
		assertEquals("1", ScoreStore.readString(4));
		phone.press(Phone.RIGHT_SOFT, Phone.FIRE);
		phone.awaitShown("the game", 2, () -> game);
		String off = straightKick(phone, game);
		assertFalse(off.contains("DeviceControl.startVibra") || off.contains("Sound.play"), off);

		phone.press(Phone.RIGHT_SOFT);
		phone.awaitShown("Menu", 2, () -> app.menu);
		phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		choose(phone, app, false, 1);
		choose(phone, app, true, 1);
		phone.press(Phone.RIGHT_SOFT, Phone.FIRE);
		phone.awaitShown("the resumed game", 2, () -> game);
		String on = straightKick(phone, game);
		assertTrue(on.contains("DeviceControl.startVibra(50, 1000)") && on.contains("Sound.play(1)"), on);
	}

	/** In Settings, opens Sound or Vibration, checks the choice preselected and takes the other. */
	private static void choose(Phone phone, BeatTheGoly app, boolean vibration, int stored)
	{
		Phone.await("Settings", 1, () -> app.screen == 3);
		phone.press(vibration ? new int[] {Phone.DOWN, Phone.FIRE} : new int[] {Phone.FIRE});
		Phone.await("On/Off with " + stored + " preselected", 1,
				() -> app.screen == 4 && app.menu.getSelectedIndex() == stored);
		phone.press(Phone.DOWN, Phone.FIRE);
		Phone.await("Settings", 1, () -> app.screen == 3);
	}

	/** Kicks straight at the keeper, who always saves it, and returns what the MIDlet printed. */
	private static String straightKick(Phone phone, PenaltyGame game)
	{
		assertEquals(0, game.aimOffset);
		assertEquals(0, game.power);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			Shots.kick(phone, game);
		}
		finally
		{
			System.setOut(out);
		}
		assertEquals(0, game.playerScore);
		return printed.toString();
	}
}

import java.nio.file.Files;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * A phone for the tests: starts a MIDlet from its start in MicroEmulator's headless launcher,
 * inside this JVM, with file record stores under a fresh user.home, and presses its keys.
 * MicroEmulator runs one MIDlet a JVM, so each test class starts one.
 */
final class Phone
{
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6,
			RIGHT_SOFT = -7, STAR = '*', POUND = '#';

	/** BeatTheGoly's 128x128 screen. */
	static final String[] SMALL_SCREEN = {"--resizableDevice", "128", "128"};

	final MIDlet midlet;
	final DisplayAccess display;

	Phone(String midletClass, String... deviceArgs) throws Exception
	{
		System.setProperty("user.home", Files.createTempDirectory("phone").toString());
		String[] args = new String[deviceArgs.length + 5];
		System.arraycopy(deviceArgs, 0, args, 0, deviceArgs.length);
		System.arraycopy(new String[] {"--rms", "file", "--appclassloader", "system", midletClass}, 0,
				args, deviceArgs.length, 5);
		Headless.main(args);
		midlet = MIDletBridge.getCurrentMIDlet();
		display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/** GoldenBoot on its 176x220 default phone, at MENU after the splash. */
	static Phone goldenBoot() throws Exception
	{
		Phone phone = new Phone("GoldenBoot");
		phone.awaitShown("MENU", 8, () -> ((GoldenBoot) phone.midlet).menu);
		return phone;
	}

	/** BeatTheGoly on a 128x128 screen, at Menu after the splash. */
	static Phone beatTheGoly() throws Exception
	{
		Phone phone = new Phone("BeatTheGoly", SMALL_SCREEN);
		phone.awaitShown("Menu", 6, () -> ((BeatTheGoly) phone.midlet).menu);
		return phone;
	}

	/** Presses and releases each key in turn, as a player would; returns after the last press. */
	void press(int... keys)
	{
		for (int i = 0; i < keys.length; i++)
		{
			if (i > 0)
				pause(150);
			display.keyPressed(keys[i]);
			display.keyReleased(keys[i]);
		}
	}

	/** Picks the shown screen's command with this label, as its soft key does. */
	void command(String label)
	{
		Command[] found = new Command[1];
		await("a command " + label, 2, () -> {
			Vector commands = display.getCurrentUI().getCommandsUI();
			for (int i = 0; i < commands.size(); i++)
			{
				Command c = ((CommandUI) commands.elementAt(i)).getCommand();
				if (c.getLabel().equals(label))
					found[0] = c;
			}
			return found[0] != null;
		});
		display.commandAction(found[0], display.getCurrent());
	}

	Displayable current()
	{
		return display.getCurrent();
	}

	boolean ended()
	{
		return MIDletBridge.getCurrentMIDlet() != midlet;
	}

	/** Waits up to the given seconds for the screen, which may not exist yet, to be shown. */
	void awaitShown(String what, double seconds, Supplier<Displayable> screen)
	{
		await(what, seconds, () -> screen.get() != null && current() == screen.get());
	}

	/** Presses FIRE on the selected item and waits for the screen it opens. */
	void select(String what, Supplier<Displayable> screen)
	{
		press(FIRE);
		awaitShown(what, 2, screen);
	}

	/** Waits up to the given seconds for the condition, and fails with what was awaited. */
	static void await(String what, double seconds, BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			pause(2);
		}
	}

	static void pause(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			throw new AssertionError(e);
		}
	}
}

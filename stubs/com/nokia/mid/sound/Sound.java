/*
 * Stand-in for Nokia's sound API, which a Nokia phone supplies and no package registry serves:
 * there is no tone player here, so play and stop print one line naming the call.
 */
package com.nokia.mid.sound;

public class Sound
{
	public static final int FORMAT_TONE = 1;

	private final int length;

	public Sound(byte[] data, int type)
	{
		length = data.length;
	}

	public void play(int loop)
	{
		System.out.println("Sound.play(" + loop + "): " + length + " bytes");
	}

	public void stop()
	{
		System.out.println("Sound.stop()");
	}
}

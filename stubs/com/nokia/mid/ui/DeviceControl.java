/*
 * Stand-in for Nokia's UI API, which a Nokia phone supplies and no package registry serves:
 * there is no backlight or vibrator here, so each call prints one line naming itself.
 */
package com.nokia.mid.ui;

public class DeviceControl
{
	public static void setLights(int num, int level)
	{
		System.out.println("DeviceControl.setLights(" + num + ", " + level + ")");
	}

	public static void startVibra(int freq, long duration)
	{
		System.out.println("DeviceControl.startVibra(" + freq + ", " + duration + ")");
	}
}

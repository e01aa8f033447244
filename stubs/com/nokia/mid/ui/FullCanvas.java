/*
 * Stand-in for Nokia's UI API, which a Nokia phone supplies and no package registry serves:
 * a Canvas that fills the whole screen, as FullCanvas does on the phone.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
	protected FullCanvas()
	{
		setFullScreenMode(true);
	}
}

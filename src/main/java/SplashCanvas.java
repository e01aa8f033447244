/*
 * A splash screen that draws the home image on green and starts a timer thread on its first paint.
 * After three seconds the thread asks the midlet to show the main menu and releases the image.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends FullCanvas implements Runnable
{
	private BeatTheGoly	app;
	private Image		homeImage;
	private Thread		timerThread;

	public SplashCanvas(BeatTheGoly midlet)
	{
		homeImage	= null;
		app			= midlet;
		try
		{
			homeImage	= Image.createImage("/home.png");
		}
		catch(IOException noImg)
		{}
	}

	public final void paint(Graphics g)
	{
		g.setColor(28,132,52);
		g.fillRect(0,0,this.getWidth(),this.getHeight());

		if(homeImage != null)
			g.drawImage(homeImage, 0,0,Graphics.LEFT|Graphics.TOP);
		
		if(timerThread == null)
		{
				timerThread = new Thread(this);
				timerThread.start();
		}

		// Runs on every repaint, so the welcome tune plays again each time the splash screen is
		// painted, as long as sound is on.
		app.playSound(1);				// welcome tune
	}

	public final void run()
	{
		try
		{
			Thread.sleep(3000);
		}
		catch (InterruptedException ie)
		{}
		app.showMainMenu(1);
		homeImage = null;
		System.gc();
	}
}

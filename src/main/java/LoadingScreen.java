/*
 * Shows a loading background with a bar image sliding back and forth at y = 200 while the game's
 * loaded flag is false, stepping every 100 ms on its own thread. Once loaded is set, it plays a
 * sound, makes the game's splash canvas current and lets the thread end.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class LoadingScreen extends Canvas implements Runnable { 

	GoldenBoot game;
	private Thread loaderThread;
	Image barEmpty = null;
	Image barFull = null;
	Image background = null;
	short barX = 18;
	boolean movingBack = false;

	public LoadingScreen(GoldenBoot game) {
		try {
			this.game = game;
			this.game.enterFullScreen(this);
			// Images load before the thread is created, so a failed load skips the thread start
			// and the exception is dropped.
			barEmpty = Image.createImage("/load/bar.png");
			barFull = Image.createImage("/load/bar1.png");
			background = Image.createImage("/load/bg.jpg");
			loaderThread = new Thread(this);
			loaderThread.start();
		} catch (Exception exception) {
		}
	}

	public final void paint(Graphics g) {
		g.drawImage(background, 0, 0, 0);
		// barEmpty is drawn on the way right, and barFull on the way back.
		if (!movingBack) {
			g.drawImage(barEmpty, barX, 200, 0);
		} else {
			g.drawImage(barFull, barX, 200, 0);
		}

	}

	public final void showNotify() {
		game.enterFullScreen(this);
		try {
			synchronized (this) {
				notify();
			}
		} catch (Exception exception) {}
	}

	public final void hideNotify() {}

	// Moves the bar back and forth between x = 18 and x = 136
	public final void advanceBar() {
		// Steps of 10 take barX through 18, 28, up to 138. The call at 138 only flips direction,
		// and 12 steps back return it to 18.
		if (!movingBack) {
			if (barX < 136) {
				barX += 10;
			} else {
				movingBack = true;
			}
		} else if (barX > 18) {
			barX -= 10;
		} else {
			movingBack = false;
		}
	}

	public final void run() {
		Thread thread = Thread.currentThread();
		while (thread == loaderThread) {
			if (!game.loaded) {
				advanceBar();
				try {
					synchronized (this) {
						wait(100L);
					}
				} catch (Exception exception1) {}
			} else {
				// Clearing loaderThread ends the loop: after a short wait and one last repaint the
				// thread exits.
				loaderThread = null;
				game.playSound(1);
				game.splashCanvas.repaint();
				game.display.setCurrent(game.splashCanvas);
				try {
					synchronized (this) {
						wait(100L);
					}
				} catch (Exception exception2) {}
			}
			repaint();
		}
	}
}

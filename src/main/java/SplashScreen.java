/*
 * Full-screen splash canvas that draws a home image with a four-frame ball animation and plays a
 * sound on each paint. The first paint starts a thread that repaints every 100 ms to advance the
 * frame. After 31 repaints the thread drops the image and asks the app to show screen 1.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashScreen extends Canvas implements Runnable {

	//Animation thread; cleared to end the splash
	private Thread animator;
	Image homeImage;
	byte currentFrame;
	Image[] ballFrames;
	byte elapsedTicks;
	GoldenBoot app;
	
	public SplashScreen(GoldenBoot app) {
		homeImage = null;
		currentFrame = 0;
		ballFrames = new Image[4];
		elapsedTicks = 0;
		this.app = app;
		app.enterFullScreen(this);
		try{			
			homeImage = Image.createImage("/home.jpg");			
			for(int j=0;j<=3;j++)
				ballFrames[j] = Image.createImage("/ball"+(j+1)+".png");			
		}
		catch(Exception e){
		}
    }
	
	//Method which is triggered automatically by system to render the canvas
	public final void paint(Graphics graphics) {
		graphics.drawImage(homeImage, 0, 0, Graphics.LEFT | Graphics.TOP);		
		graphics.drawImage(ballFrames[currentFrame], 171, 199, Graphics.LEFT | Graphics.TOP);
		// Cycles through frames 0 to 3, then back to 0.
		if(currentFrame>=3)currentFrame = 0;
		else currentFrame++;
		if(animator == null){
			animator = new Thread(this);
			animator.start();
		}
		app.playSound(1);
	}
				
	public final void hideNotify() {
		app.stopSounds();
	}
	
	public final void run() {   
		Thread thisthread = Thread.currentThread ();
		while(thisthread == animator){
			try{
					Thread.sleep (100);
			}
			catch(InterruptedException ex){
			}
			// Ticks 0 through 30 each trigger a repaint, so the splash lasts about three seconds.
			if(elapsedTicks <= 30) {
				elapsedTicks++;
				repaint();
			} else {
				// Clearing animator ends the loop, because the loop condition compares the running
				// thread with this field.
				animator = null;
				homeImage = null; 
				System.gc();
				app.showScreen(1);
			}
		}
	}
}

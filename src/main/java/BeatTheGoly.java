/*
 * A MIDlet that owns the display and moves between a splash screen, one reusable list menu, text
 * pages and the penalty game. The constructor prepares the record store through ScoreStore, reads
 * the sound and vibration settings and shows the splash screen, whose timer later calls
 * showMainMenu. commandAction acts on the screen field, and refreshMenu rebuilds the list's items
 * for whatever screen holds, so screen must be set before refreshMenu runs. Starting or resuming a
 * game goes through LoadingCanvas, whose loader thread calls game.loadState and then shows the
 * game canvas. Record 5 holds the saved game, and records 3 and 4 hold the settings as "0" for on
 * and "1" for off.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class BeatTheGoly extends MIDlet implements CommandListener
{
	public Display display;

	/**
	 * Kept so that destroyApp can stop the clip that is playing and playSound can let go of the
	 * previous clip.
	 */
	Sound			sound			= null;
	SplashCanvas	splash;
	MenuCanvas		infoMenu		= new MenuCanvas("Information", this);
	ItemListCanvas	menu;
	Image			ballImage		= null;
	int				selectedIndex;
	PenaltyGame		game;
	LoadingCanvas	loading;
	byte			settingIndex;
	boolean			gameStarted		= false;
	int				screen;									// current menu: 1 main, 2 info, 3 settings, 4 on/off choice
	/**
	 * Set by refreshMenu when record 5 holds more than one byte; commandAction reads it to shift
	 * main-menu indexes.
	 */
	boolean			hasResume;
	boolean			soundOn;
	boolean			vibrationOn;
	boolean			newGame;

	Command			selectCommand	= new Command("Select", Command.OK, 1);
	Command			exitCommand		= new Command("Exit", Command.EXIT, 2);
	Command			backCommand		= new Command("Back", Command.EXIT, 3);

	public BeatTheGoly()
	{
		display = Display.getDisplay(this);
		splash = new SplashCanvas(this);
		// Creates the five default records when the store is empty; it must run before
		// loadSettings, which parses records 3 and 4.
		ScoreStore.initScores("GoldenBoot",0,0);
		loadSettings();
		loading = new LoadingCanvas(this);
		game = new PenaltyGame(this);
		display.setCurrent(splash);
	}

	public final void startApp()
	{
		// The runtime paints this MIDlet only from startApp on. Showing the current screen again
		// paints it, so that the splash starts its timer.
		display.setCurrent(display.getCurrent());
	}

	/**
	 * Offers the player's score to initScores, which writes it only if it beats the stored record
	 * 2, then saves the game state to record 5 unless the result screen is showing or no game was
	 * started.
	 */
	public final void destroyApp(boolean unconditional)
	{
		if (sound != null)
			sound.stop();
		if (game != null)
			ScoreStore.initScores("GoldenBoot", 0, game.playerScore);
		if (game.showResult || !gameStarted)
			return;
		ScoreStore.writeBytes(game.saveState(), 5, false);
	}

	/**
	 * Sizes the buffer by first reading the whole resource through resourceLength, then opens the
	 * resource again and fills the buffer; read errors are swallowed, so any unread bytes stay
	 * zero.
	 */
	public final byte[] readResource(String path)
	{
		byte[] buf = new byte[resourceLength(path)];
        DataInputStream dis = new DataInputStream(this.getClass().getResourceAsStream(path));
		try
		{
            	dis.readFully(buf);
            	dis.close();
		}
		catch (Exception e)
		{}
		return buf;
	}
	
	/**
	 * Counts bytes one at a time until end of stream; if the resource cannot be opened or read,
	 * the exception is caught and the count so far (0 for a missing resource) is returned.
	 */
	public final int resourceLength(String path)
	{
		int count = 0;
        DataInputStream dis = new DataInputStream(this.getClass().getResourceAsStream(path));
		try
		{
            while (dis.read() != -1)
            	count++;
            dis.close();
		}
		catch (Exception e)
		{}
		return count;
	}

	/**
	 * Returns silently when sound is off; otherwise it drops the previous Sound and runs the
	 * collector before loading the next tone file. Values other than 1 to 3 play nothing but still
	 * drop the old clip.
	 */
	public final void playSound(int sndFile)
	{
		if(!soundOn)
			return;
		if (sound != null)
			sound = null;
		System.gc();
		switch(sndFile)
		{
			case 1:		// splash1
				sound = new Sound(readResource("/welcome1.ott"),Sound.FORMAT_TONE);
				sound.play(1);
						break;
			case 2:		// goal
				sound = new Sound(readResource("/goal.ott"),Sound.FORMAT_TONE);
				sound.play(1);
						break;
			case 3:		// kick
				sound = new Sound(readResource("/kick.ott"),Sound.FORMAT_TONE);	
				sound.play(1);
						break;
		}
	}

	public final void pauseApp()
	{}

	public final void commandAction(Command c, Displayable d)
	{
		// Both the MIDlet's own select command and the list's select command count as a selection.
		if(c == selectCommand || c == menu.selectCommand)
		{
			selectedIndex = menu.getSelectedIndex();
			switch(screen)
			{

				case 1:		// without a "Resume" entry the indexes start at "New Game"
							if (!hasResume)
								selectedIndex++;
							// Cleared here and set again by refreshMenu whenever the main menu is
							// rebuilt with a Resume entry.
							hasResume = false;
							// Example: with no saved game the list shows "New Game" at index 0;
							// the increment above turns it into 1, so case 1 runs.
							switch (selectedIndex)
							{
								case 0:	// resume saved game
										gameStarted = true;
										newGame = true;
										hasResume = true;	// game.loadState restores the save only while this is set
										loadSettings();
										// The threads are started or woken before the loading
										// canvas is shown; the loader thread later replaces it
										// with the game canvas.
										loading.startThreads();
										display.setCurrent(loading);
										break;

								case 1:	// new game: clear the saved state
										gameStarted = true;
										newGame = false;
										byte[] buf = new byte[1];
										buf[0] = 0;
										// A one-byte record counts as empty, because refreshMenu
										// offers Resume only when record 5 is longer than one
										// byte.
										ScoreStore.writeBytes(buf,5,false);
										loadSettings();
										loading.startThreads();
										display.setCurrent(loading);
										break;

								case 2:	screen = 2;
										menu.setSelectedIndex(0, true);
										refreshMenu();
										break;

								case 3:	screen = 3;
										menu.setSelectedIndex(0, true);
										refreshMenu();
										break;
							}
							break;


				// Each entry reuses infoMenu; MenuCanvas.keyPressed goes back to the list while
				// screen is still 2.
				case 2:		switch(selectedIndex)
							{
								case 0:	infoMenu.setBackgroundColor(242,84,45);
										infoMenu.setTextColor(255,255,255);
										infoMenu.setTitle("High Score",true);
										infoMenu.setText(ScoreStore.readScore("GoldenBoot")+" Points");
										infoMenu.setShowBack(false);
										infoMenu.showOk = true;
										display.setCurrent(infoMenu);
										break;

								case 1:	infoMenu.setBackgroundColor(242,84,45);
										infoMenu.setTextColor(255,255,255);
										infoMenu.setTitle("Help", true);
										
										String txt = "Theme: Competition between you & opponent (mobile) to make as many goals within 15 chances.";
										txt += "\n\nTo play: There are 3 rounds & for each, player gets 5 penalty shoots. You have to make as many goals within these shoots. In every round, the opponent tries to save your goal. Once your shoots are over, the opponent gets the chance of making the goal.";
										txt += "\n\n" + "Keys:\nWhile goal making- Press\u2026"+ "\n\n"+ "Right arrow key/ 6: Direction of ball towards right"+ "\n\n"+ "Left arrow key/ 4: Direction of ball towards left"+ "\n\n"+ "Up arrow key/ 2: Increase the height of kick"+ "\n\n"+ "Down arrow key/ 8: Decrease the height of kick"+ "\n\n"+ "OK key/ 5: Throw the ball towards goal."+ "\n\nWhile goal saving- Press\u2026."+ "\n\n"+ "1: Jump Top-left"+ "\n\n"+ "2: Jump Middle"+ "\n\n"+ "3: Jump Top-right"+ "\n\n"+ "4: Move-left"+ "\n\n"+ "6: Move-right"+ "\n\n"+ "7: Jump Bottom-left"+ "\n\n"+ "9: Jump Bottom-right.";
										infoMenu.setText(txt);
										infoMenu.setShowBack(false);
										infoMenu.showOk = true;
										display.setCurrent(infoMenu);
										break;

								case 2:	infoMenu.setBackgroundColor(242,84,45);
										infoMenu.setTextColor(255,255,255);
										infoMenu.setTitle("About Us", true);
										infoMenu.setText("Copyright (c) 2004. Sample Softworks Co.");
										infoMenu.setShowBack(false);
										infoMenu.showOk = true;
										display.setCurrent(infoMenu);
										break;

								case 3:	infoMenu.setBackgroundColor(242,84,45);
										infoMenu.setTextColor(255,255,255);
										infoMenu.setTitle("Disclaimer", true);
										infoMenu.setText("By running this application, you do acknowledge that you have read and accepted this disclaimer. Based on traditional games, we have made these games with the best of our knowledge and belief. With mere aim to entertain and make them more interesting, we have given them a new look. This is in no way an interference with the format of original traditional games. Any resemblance with our applications may be purely coincidental.");
										infoMenu.setShowBack(false);
										infoMenu.showOk = true;
										display.setCurrent(infoMenu);
										break;
							}
							break;

				case 3:		switch(selectedIndex)
							{
								case 0:	screen = 4;
										// The setting's record number is 3 plus its list position:
										// Sound at 0 maps to record 3 and Vibration at 1 to record
										// 4.
										settingIndex = (byte)(3 + selectedIndex);
										menu.setTitle("Sound");
										refreshMenu();
										// The stored "0" or "1" is used straight as the list
										// index, so "On" at 0 and "Off" at 1 match the stored
										// meaning. refreshMenu runs first because it empties the
										// list.
										menu.setSelectedIndex(Integer.parseInt(ScoreStore.readString(3)), true);
										break;


								case 1: screen = 4;
										settingIndex = (byte)(3 + selectedIndex);
										menu.setTitle("Vibration");
										refreshMenu();
										menu.setSelectedIndex(Integer.parseInt(ScoreStore.readString(4)), true);
										break;
							}
							break;


				// Writes the chosen index as text into the setting's record. soundOn and
				// vibrationOn keep their old values until loadSettings runs at the next game
				// start.
				case 4:		ScoreStore.writeString(String.valueOf(selectedIndex), settingIndex, false);
							screen = 3;
							menu.setSelectedIndex(0, true);
							refreshMenu();
							break;
			}
		}

		else if(c == exitCommand)
		{
			destroyApp(true);
			notifyDestroyed();
		}

		else if(c == backCommand)
		{
			// Back from Info or Settings rebuilds the main menu, which also puts Exit back in
			// place of Back.
			if(screen == 2 || screen == 3)
				showMainMenu(1);
			else if(screen == 4)
			{
				// Back from the on/off choice returns to Settings without writing anything.
				screen = 3;
				refreshMenu();
				menu.setSelectedIndex(0, true);
			}
		}
	}

	/**
	 * readString gives an empty string when a record cannot be read, and Byte.parseByte then
	 * throws, so the records must exist before this runs.
	 */
	public final void loadSettings()
	{
		byte sound = Byte.parseByte(ScoreStore.readString(3));	// on = 0, off = 1
		if(sound == 0)
			soundOn = true;
		else
			soundOn = false;

		byte vibrator = Byte.parseByte(ScoreStore.readString(4));
		if(vibrator == 0)
			vibrationOn = true;
		else
			vibrationOn = false;
	}

	/**
	 * Only index 1 is handled. The list is created on the first call, which comes from the splash
	 * timer thread. Select and Exit are set again because screens 2 to 4 put Back in Exit's place.
	 */
	public final void showMainMenu(int indexToSelect)
	{
		if(indexToSelect == 1)
		{
			if(menu == null)
				menu = new ItemListCanvas(this, null, ballImage, "/ball3.png");
			menu.setCommand(selectCommand, 0);
			menu.setCommand(exitCommand, 1);
			screen = 1;
			refreshMenu();
			menu.setSelectedIndex(0, true);
			display.setCurrent(menu);
		}
	}

	/**
	 * Empties the list and adds the items for the current screen. Callers set screen first and
	 * then restore the selection, since the list has just been cleared.
	 */
	public final void refreshMenu()
	{
		clearMenu();
		if(screen == 1)
		{
			menu.setTitle("Menu");
			try
			{
				// readBytes returns null when the store cannot be opened; the length check then
				// throws, and the catch below leaves the main menu without items.
				byte[] buf = ScoreStore.readBytes(5);
				if(buf.length > 1)
					{
						menu.addItem("Resume", null);
						hasResume = true;
					}
				menu.addItem("New Game", null);
				menu.addItem("Info", null);
				menu.addItem("Settings", null);
			}
			catch(Exception rse)
			{}
		}

		else if(screen == 2)
		{
			menu.setTitle("Info");
			menu.setCommand(backCommand, 1);
			// Exit is removed so that only Back leaves the submenu.
			menu.removeCommand(exitCommand);
			
			try
			{
				menu.addItem("High Score", null);
				menu.addItem("Help", null);
				menu.addItem("About Us", null);
				menu.addItem("Disclaimer", null);
			}
			catch(Exception e)
			{}
		}

		else if(screen == 3)
		{
			menu.setTitle("Settings");
			menu.setCommand(backCommand, 1);
			menu.removeCommand(exitCommand);
			
			try
			{
				menu.addItem("Sound", null);
				menu.addItem("Vibration", null);
			}
			catch(Exception e)
			{}
		}

		else if(screen == 4)
		{
			menu.setCommand(backCommand, 1);
			menu.removeCommand(exitCommand);
			
			try
			{
				menu.addItem("On", null);
				menu.addItem("Off", null);
			}
			catch(Exception e)
			{}
		}
	}

	/**
	 * Always removes index 0, because the remaining items shift down after each removal and
	 * removing by a rising index would skip them.
	 */
	public final void clearMenu()
	{
		int size = menu.getItemCount();
		for(int i = 0; i < size; i++)
		{
			menu.removeItem(0);
		}
	}

	/**
	 * A full-screen canvas that shows a bouncing two-block bar while a loader thread prepares the
	 * game. Its animation thread and loader thread run the same synchronized run method and share
	 * this object's monitor, and startThreads either creates them or wakes them again.
	 */
	public final class LoadingCanvas extends FullCanvas implements Runnable
	{
	    private final BeatTheGoly midlet;
	    int width, height, margin, frame, maxFrame;
	    Thread loadThread, animThread;
	    boolean waiting, movingRight;

		public LoadingCanvas(final BeatTheGoly midlet)
		{
		    this.midlet	= midlet;
		    width	= getWidth();
		    height	= getHeight();
		    waiting	= false;
		    movingRight = true;
		    
		    if(width >= 100)
		    	margin = 20;	// horizontal margin around the loading-bar
		    else
		    	margin = 10;
		    
		    // Adding width%10 makes width minus margin a multiple of 10. Example: width 128 gives
		    // margin 20+8=28, a bar 100 wide and maxFrame (128-28)/10-2=8.
		    this.margin += this.width%10;
		    
		    maxFrame = (width - margin)/10 - 2;
		}

		public final void paint(Graphics g)
		{
		    int x = margin/2;
		    int y = height/2;		// y coordinate for loading-bars
		    g.setColor(65,89,189);
		    g.fillRect(0, 0, width, height);

		    g.setColor(255,255,255);
		    g.drawRect(x-10, height/2 - 20, width - 10, 60);
		   	g.drawString("Please Wait...", x, y + 15, Graphics.LEFT | Graphics.TOP);
		    g.drawRect(x, height/2, width - margin, 10);	// the bounding-rectangle
		    g.setColor(255, 255, 255);
		    
		    // Two 10-pixel blocks at frame and frame+1; at frame maxFrame the second block ends at
		    // the right edge of the bar.
		    for (int i = frame; i <= frame+1; i++)
		        g.fillRect(x +i*10, y, 10, 10);
			
		    // The direction flips at both ends, so frame stays between 0 and maxFrame.
		    if(frame == maxFrame)
		    	movingRight = false;
		    else if(frame == 0)
		    	movingRight = true;
		    
		    frame = (movingRight == true) ? frame+1 : frame-1;
		}

		/**
		 * Both threads enter this synchronized method, and wait releases the monitor so the other
		 * thread can go on. The animation thread repaints every 250 ms until waiting is set, then
		 * blocks until notifyAll. The loader thread pauses 100 ms, loads the state, shows the game
		 * and then blocks. After a wake-up it sees waiting false and loads again.
		 */
		public final synchronized void run()
		{
		    Thread myThread = Thread.currentThread();

		    if (myThread == animThread)
		        while (myThread == animThread)
		        {
		            try
		            {
		                if (!waiting)
		                    wait(250);
		                else
		                    wait();
		            }
					catch (InterruptedException ignored)
					{}
		            repaint();
		        }
		    else
		    if (myThread == loadThread)
		        while (myThread == loadThread)
		            try
		            {
		                if (!waiting)
		                {
		                    wait(100);
		                    midlet.game.loadState();
		                    midlet.display.setCurrent(midlet.game);	// PenaltyGame (canvas)
		                    System.gc();
		                    waiting = true;
		                    // Resetting frame makes the next loading screen start its bar at the
		                    // left.
		                    frame = 0;
		                    wait();
		                }
		            }
		            catch (InterruptedException ignored)
		            {}
		}

		/**
		 * Calling notifyAll before clearing waiting is harmless: the woken threads cannot return
		 * from wait until this synchronized method exits, and by then waiting is false.
		 */
		public final synchronized void startThreads()
		{
		    if (animThread == null)
		    {
		        animThread = new Thread(this);
		        animThread.start();
		        loadThread = new Thread(this);
		        loadThread.start();
		        waiting = false;
		    }
		    else
		    {
		        notifyAll();
		    	waiting = false;
		    }
		}
	}
}

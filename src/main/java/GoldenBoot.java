/*
 * Runs the game's menus and shared services. The constructor seeds the record store, creates the
 * sound players and shows the loading screen. After that, commandAction drives a menu state
 * machine over one ItemListScreen, which refreshMenu rebuilds for each state, and uses
 * TextViewCanvas for text pages and PenaltyCanvas for play. refreshMenu and commandAction must
 * agree on the menuState values and on item order. Other screens call back into playSound,
 * stopSounds, drawFrame and drawText, which share the players, the frame index and the textX
 * cursor.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class GoldenBoot extends MIDlet implements CommandListener {
	
	
	public Display display;
	LoadingScreen introCanvas;
	SplashScreen splashCanvas;
	TextResource textFile;
	TextViewCanvas textScreen = new TextViewCanvas("Information",this);
	ItemListScreen menu;
	Image homeImage = null;

	int selected;
	/**
	 * Record id that the ON/OFF choice is written to: 3 for sound, 4 for vibration.
	 */
	byte settingIndex;
	Image[] frames = new Image[4];
	
	
	/**
	 * Current menu: 1 main, 2 info, 3 settings, 4 ON/OFF choice, 5 help.
	 */
	int menuState;
	
	boolean gameStarted = false;
	PenaltyCanvas playCanvas;
	PenaltyShootout game;
	/**
	 * Set by refreshMenu when the main menu includes RESUME, so commandAction knows whether item
	 * indexes are shifted.
	 */
	boolean resumeAvailable;
	
	// sound setting
	boolean soundOn;
	
	Command selectCommand = new Command("SELECT", Command.OK, 1);
	Command exitCommand = new Command("EXIT", Command.EXIT, 2),
	backCommand = new Command("BACK", Command.EXIT,3),
	okCommand = new Command("OK", Command.OK, 2),
	pauseCommand = new Command("PAUSE", Command.EXIT, 3);
	
	
	byte frameIndex = 0;
	Player goalPlayer, missedPlayer, welcomePlayer, kickPlayer, gameOverPlayer;
	/**
	 * Horizontal draw cursor for drawText; the caller sets it before each call and each character
	 * advances it by 10 pixels.
	 */
	short textX = 0;
	Image highlightGlyphs = null;
	Image textGlyphs = null;
	boolean loaded;
	
	
	
	
	
	
	public GoldenBoot ()
	{
		
		display = Display.getDisplay (this);
		// Creates the record store with default records on first run. On later runs the zero
		// scores never exceed the stored ones, so nothing is overwritten.
		RecordStorage.saveScores ("GoldenBoot", 0, 0, 0);
				
		
		textFile = new TextResource ("/goldenboot.txt");
		
		try
		{
			welcomePlayer=Manager.createPlayer (getClass().getResourceAsStream ("/sound/welcome1.mid"), "audio/midi");
			goalPlayer = Manager.createPlayer (getClass().getResourceAsStream ("/sound/goal.mid"), "audio/midi");
			kickPlayer = Manager.createPlayer (getClass().getResourceAsStream ("/sound/kick.mid"), "audio/midi");
			missedPlayer = Manager.createPlayer (getClass().getResourceAsStream ("/sound/missed.mid"), "audio/midi");
			gameOverPlayer=Manager.createPlayer (getClass().getResourceAsStream ("/sound/game_over.mid"), "audio/midi");
		}
		catch (Exception ex)
		{
			ex.printStackTrace ();
		}
		introCanvas = new LoadingScreen (this);
		
		
		loaded = false;
		display.setCurrent (introCanvas);
		
		splashCanvas=new SplashScreen (this);
		playCanvas=new PenaltyCanvas (this);
		
		
			
		
	}
	
	
	
	
	/**
	 * Plays one clip by code: 1 welcome, 2 goal, 3 kick, 4 missed, 7 game over. Any other code,
	 * such as 6, plays nothing. A clip already playing is not restarted, and the others are
	 * stopped first so only one plays at a time.
	 */
	public final void playSound (int snd)
	{
		try
		{
			// Rereads the sound setting on every call, so a change in settings applies to the next
			// sound. An unreadable record makes parsing throw, and the catch below then skips the
			// sound.
			loadSoundSettings ();
			if (soundOn)
			{
				switch (snd)
				{
				
					case 1:
						if (welcomePlayer.getState()!=Player.STARTED)
						{
							stopSounds ();
							welcomePlayer.setLoopCount (1);
							welcomePlayer.start ();
						}
						break;
					case 2:
						if (goalPlayer.getState()!=Player.STARTED)
						{
							stopSounds ();
							goalPlayer.setLoopCount (1);
							goalPlayer.start ();
						}
						break;
					case 3:
						if (kickPlayer.getState()!=Player.STARTED)
						{
							stopSounds ();
							kickPlayer.setLoopCount (1);
							kickPlayer.start ();
						}
						break;
					case 4:
						if (missedPlayer.getState()!=Player.STARTED)
						{
							stopSounds ();
							missedPlayer.setLoopCount (1);
							missedPlayer.start ();
						}
						break;
					case 7:
						if (gameOverPlayer.getState()!=Player.STARTED)
						{
							stopSounds ();
							gameOverPlayer.setLoopCount (1);
							gameOverPlayer.start ();
						}
						break;

					default:
						break;
				}
			}
		} 
		 catch (Exception ex)
		  {
			ex.printStackTrace ();
		  }
	}
	
	
	/**
	 * Deallocates every player not in the REALIZED state; for a started player this also stops it,
	 * which is how playSound silences the previous clip.
	 */
	public final void stopSounds ()
	{
		try
		{	
			if (welcomePlayer.getState ()!=Player.REALIZED)
				welcomePlayer.deallocate();
			if (goalPlayer.getState ()!=Player.REALIZED)
				goalPlayer.deallocate();
			if (kickPlayer.getState ()!=Player.REALIZED)
				kickPlayer.deallocate();
			if (missedPlayer.getState ()!=Player.REALIZED)
				missedPlayer.deallocate();
			if (gameOverPlayer.getState ()!=Player.REALIZED)
				gameOverPlayer.deallocate();
			
		}
		catch(Exception ex){}
	}
		
	
	public final void startApp()
	{
		// The runtime paints this MIDlet only from startApp on. Repainting the splash, if the loader
		// has shown it already, starts its timer; otherwise showing it paints it.
		splashCanvas.repaint ();
	}
	
	/**
	 * Keeps the best scores through saveScores, which writes only values above the stored ones. It
	 * also saves an unfinished game to record 5 so the main menu offers RESUME next time.
	 */
	public final void destroyApp (boolean unconditional) 
	{
		if (playCanvas!=null)
			RecordStorage.saveScores ("GoldenBoot", 0, playCanvas.p1Goals, playCanvas.cpGoals);

		if (playCanvas!=null && !playCanvas.gameOver && gameStarted)
			RecordStorage.writeBytes (playCanvas.saveState(), 5, false);
		 
	}
	
	public final void pauseApp()
	{
		
	}
	
	public final void enterFullScreen (Canvas can)
	{
			can.setFullScreenMode (true);	

	}
	
	

	public final void commandAction (Command comm, Displayable disp)
	{
		
		if (comm==selectCommand || comm==menu.selectCommand)
		{
			
			selected=menu.getSelectedIndex ();
			switch (menuState)
			{
				case 1:
					// Without a saved game the list starts at NEW GAME, so the index is raised by
					// one to keep the cases below fixed: picking INFO at index 1 becomes case 2.
					if (resumeAvailable==false)
						selected++;
					
					resumeAvailable=false;
					
					switch (selected)
					{
						//resume
						case 0:
							gameStarted = true;
							playCanvas.loadState();
							playCanvas.repaint ();
							display.setCurrent (playCanvas);
						break;
						
						//new game
						case 1:
							gameStarted = true;
							playCanvas.endSent = false;
							playCanvas.resetState ();
							// A one-byte record 5 marks no saved game; refreshMenu offers RESUME
							// only when the record is longer.
							byte[] freshGame = new byte[1];
							freshGame[0] = 0;
							RecordStorage.writeBytes (freshGame, 5, false);
							display.setCurrent (playCanvas);
							
							
						break;
						
						//info
						case 2:
							menuState = 2; 
							menu.setSelectedIndex(0,true);
							refreshMenu();
							
						break;

						//settings
						case 3:
							menuState = 3; 
							menu.setSelectedIndex(0,true);
							refreshMenu();
						break;
						
					
					}
				break;
				//Info
				case 2:
					switch (selected)
					{
						case 0:// High Scores
							textScreen.setBackground (homeImage);
							textScreen.setTitle ("HIGH SCORE", true);
							
							int pl,cp;
							pl=RecordStorage.readGoals ("GoldenBoot");
							cp=RecordStorage.readConceded ("GoldenBoot");
							
							// The readers return -1 when the store has no score records or reading
							// fails; that is shown as 0.
							if (pl==-1)
								pl=0;
							if (cp==-1)
								cp=0;
							
							textScreen.wrapText ("Your Goal(s): " + pl + "\n\nOpponent's Goal(s): " + cp);
							textScreen.setScrolling(false);
							
							textScreen.showOk=true;
							display.setCurrent (textScreen);
						break;
				
						
						case 1://Help
							menuState = 5; 
							menu.setSelectedIndex(0,true);
							refreshMenu();
						break;
						
						case 2: // About us
							textScreen.setBackground (homeImage);
							textScreen.setTitle ("ABOUT US", true);
							textScreen.wrapText (textFile.read ("About Us"));
							textScreen.setScrolling(false);
							
							textScreen.showOk=true;
							display.setCurrent (textScreen);
						break;
						
						case 3: // Disclaimer
							textScreen.setBackground (homeImage);
							textScreen.setTitle ("DISCLAIMER", true);
							textScreen.wrapText (textFile.read ("Disclaimer"));
							textScreen.setScrolling(false);
							
							textScreen.showOk=true;
							display.setCurrent (textScreen);
						break;

					}
				break;
				
				//Settings
				case 3:
					switch (selected)
					{
						case 0://Sound
							menuState = 4;
							// Maps the item to its record id: SOUND at index 0 uses record 3,
							// VIBRATION at index 1 uses record 4.
							settingIndex=(byte)(3+selected);
							menu.setTitle ("SOUND");
							refreshMenu();
							// Highlights the stored choice, since the record holds the chosen item
							// index: "0" selects ON. This runs after refreshMenu because the ON
							// and OFF items must exist first.
							menu.setSelectedIndex (Integer.parseInt (RecordStorage.readString (3)), true);
						break;
						case 1://Vibration
							menuState = 4;
							settingIndex=(byte)(3+selected);
							menu.setTitle ("VIBRATION");
							refreshMenu();
							menu.setSelectedIndex (Integer.parseInt (RecordStorage.readString (4)), true);
						break;
					}
				break;
				
				//Choices
				case 4:
					// Stores the item index as text, 0 for ON and 1 for OFF; loadSoundSettings
					// treats 0 as sound on.
					RecordStorage.writeString (String.valueOf (selected),settingIndex, false);
					menuState = 3; 
					menu.setSelectedIndex(0,true);
					refreshMenu();
						
				break;
				
				//help options
				case 5:
					switch (selected)
					{
						case 0://Synopsis
							textScreen.setBackground (homeImage);
							textScreen.setTitle ("SYNOPSIS", true);
							textScreen.wrapText (textFile.read ("Synopsis"));
							textScreen.setScrolling(false);
							
							textScreen.showOk=true;
							display.setCurrent (textScreen);
						break;
						
						case 1://Strategy
							textScreen.setBackground (homeImage);
							textScreen.setTitle ("STRATEGY", true);
							textScreen.wrapText (textFile.read ("Strategy"));
							textScreen.setScrolling(false);
							
							textScreen.showOk=true;
							display.setCurrent (textScreen);
						break;
						
						case 2://Keys
							textScreen.setBackground (homeImage);
							textScreen.setTitle ("KEYS", true);
							textScreen.wrapText("While goal making- Press" + (char)0x2026 + "\n\nRight arrow key/ 6: Direction of ball towards right\n\n" +
											"Left arrow key/ 4: Direction of ball towards left\n\n" +
											"OK key/ 5: Throw the ball towards goal.\n\nWhile goal saving- Press" + (char)0x2026+
											".\n1: Jump Top-left\n2: Jump Middle\n3: Jump Top-right\n4: Move-left\n6: Move-right\n"+
											"7: Jump Bottom-left\n9: Jump Bottom-right.");			
											
							textScreen.setScrolling(false);
							
							textScreen.showOk=true;
							display.setCurrent (textScreen);
						break;

					}
				break;
				default:
	
				break;
			}
			
		}
		else if (comm==exitCommand)
		{
			destroyApp(true);
			notifyDestroyed();
		}
		else if (comm==backCommand)
		{
			// Back climbs one level: info and settings return to the main menu, the ON/OFF choice
			// to settings, and help to info.
			if (menuState==2 || menuState==3)
			{
				showScreen (1);
				textScreen.removeCommand (backCommand);
				menu.removeCommand (backCommand);
				
			}
			else if (menuState==4)
			{
				menuState = 3;
				refreshMenu();
				menu.setSelectedIndex (0, true);
			}
			else if (menuState==5)
			{
				menuState=2;
				refreshMenu();
				menu.setSelectedIndex (0, true);
			}
		}				
		else if (comm==okCommand)
		{
			textScreen.removeCommand (okCommand);
		}	
		
	}
	
	
	/**
	 * Record 3 holding "0" means sound on; any other number means off. An empty string from a
	 * failed read makes parseByte throw NumberFormatException to the caller.
	 */
	public final void loadSoundSettings ()
	{
		if (Byte.parseByte (RecordStorage.readString (3))==0)
			soundOn=true;
		else
			soundOn=false;
				
						
		byte test = Byte.parseByte (RecordStorage.readString (4));
		
	}
	
	
	
	
	/**
	 * Only screen 1, the main menu, is handled; the list is built once and reused for every menu
	 * state.
	 */
	public final void showScreen (int scr)
	{
		if (scr==1)//Menu
		{
			if (menu==null)
				menu = new ItemListScreen (this, this, null, homeImage, "/icon.png");
			
			menu.setSoftCommand (selectCommand, 0);
			menu.setSoftCommand (exitCommand, 1);
		
			menu.setCommandListener (this);
			menuState = 1;
			
			refreshMenu();
			menu.setSelectedIndex (0, true);
			
			display.setCurrent (menu);	
		
		}
	}
	
	
	
	/**
	 * Rebuilds the list for the current menuState; the order of items added here must match the
	 * cases in commandAction.
	 */
	public final void refreshMenu ()
	{
		clearMenu();
			
	
		if (menuState == 1)
		{
			menu.setTitle ("MENU");

			try
			{
				byte[] savedGame;
				// Record 5 holds the saved game. A new game leaves one byte, so more than one byte
				// means there is a game to resume.
				savedGame=RecordStorage.readBytes (5);
				
				if (savedGame.length > 1)
				{
					menu.addItem ("RESUME",null);
					resumeAvailable=true;
				}
				
				menu.addItem ("NEW GAME",null);
				menu.addItem ("INFO",null);
				menu.addItem ("SETTINGS",null);
				
			}
			catch (Exception ex)
			{		
			}
		}
		else if (menuState==2)
		{
			//Info
			menu.setTitle ("INFO");
			menu.setSoftCommand (backCommand, 1);
			menu.removeCommand (exitCommand);
			try
			{
					menu.addItem ("HIGH SCORE",null);
					menu.addItem ("HELP",null);
					menu.addItem ("ABOUT US",null);
					menu.addItem ("DISCLAIMER",null);
				
			}
			catch (Exception ex)
			{		
			}
		}
		else if (menuState==5)
		{
			//HELP
			menu.setTitle ("HELP");
			menu.setSoftCommand (backCommand, 1);
			menu.removeCommand (exitCommand);
			try
			{
					menu.addItem ("SYNOPSIS",null);
					menu.addItem ("STRATEGY",null);
					menu.addItem ("KEYS",null);
			}
			catch (Exception ex)
			{		
			}
		}
		else if (menuState==3)
		{
			//Settings
			menu.setTitle ("SETTINGS");
			menu.setSoftCommand (backCommand, 1);
			menu.removeCommand (exitCommand);
			try
			{
				menu.addItem ("SOUND",null);
			}
			catch (Exception ex)
			{		
			}
		}
		else if (menuState==4)
		{
			menu.setSoftCommand (backCommand, 1);
			menu.removeCommand (exitCommand);

			try
			{
				menu.addItem ("ON",null);
				menu.addItem ("OFF",null);
				
			}
			catch (Exception ex)
			{		
			}
		}
		
		
	
	}
	
	
	/**
	 * The count is taken once and index 0 is removed each time, since each removal shifts the
	 * remaining items down.
	 */
	public final void clearMenu ()
	{
		int components = menu.getItemCount();
		for (int i = 0; i < components; i++)
		{
			menu.removeItem (0);
		}
	}
	
	
	
	/**
	 * Each call draws the current frame and then advances, so successive paints step through the
	 * four frames.
	 */
	public final void drawFrame (Graphics g, int x, int y)
    {
		g.drawImage (frames[frameIndex], x, y, 0);
		
		nextFrame();
			
    }
	public final void nextFrame ()
	{
		if (frameIndex>=3)
		{
			frameIndex=0;
		}
		else
			frameIndex++;
	}
	
	
	/**
	 * Draws text from a strip of 10 by 10 pixel glyph cells, starting at the textX cursor rather
	 * than x. Character codes are offset by 65, so 'A' uses cell 0 and 'C' uses cell 2.
	 */
	public final void drawText (Graphics g, Image text, String source, int x, int y)
	{
		
		for (int i=0; i<source.length();i++)
		{
			drawGlyph (g,text,10,10,textX,y,(source.charAt(i)-65),false);
			textX+=10;
		}
	}
    
    
    public final void drawGlyph (Graphics g, Image src, int w, int h, int x, int y, int pos, boolean scroll)    
   {
	    // Clips to one cell, two pixels taller than the glyph, so only that glyph of the strip
	    // shows.
	    g.setClip (x, y, w, (h+2));
	    // Shifts the strip left by pos cells. With w 10, pos 2 and x 50, the strip starts at 30,
	    // and strip pixels 20 to 29 fall inside the clip.
	    g.drawImage (src,x-(pos*w),y, 0);
	    g.setClip (0, 0, 176, 208);

   } 
   
 
	
	   	   
}

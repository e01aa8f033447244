/*
 * Shows a full-screen page of word-wrapped text under a title drawn with the owner's glyph strip,
 * with arrows and keys for scrolling. Callers set the background and title, pass the text to
 * wrapText, which fills lines and lineCount, and then make the canvas current. paint draws from
 * scrollOffset and records in nextOffset where it stopped, which keyPressed uses to limit
 * scrolling. A background thread repaints every 100 ms while the canvas is shown, and waits on the
 * canvas lock while it is hidden until showNotify wakes it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextViewCanvas extends Canvas implements Runnable
{

	//Class Specific
	int lastIndex;		//Line count after wrapping, for scrolling 
	GoldenBoot owner;
	String title;
	boolean repainting,showOk;
	Thread thread;
	Image background;
	String sep = " ";
	
	
	//Text Display
	String[] lines = {null, null, null, null, null};
	boolean scrolling;
	/**
	 * lineCount lines are filled; paint starts at scrollOffset and sets nextOffset to the first
	 * line that did not fit.
	 */
	int lineCount, scrollOffset, nextOffset;
	int width;
	int height;
	int lineHeight;
	
	
	//Objects
	Image upArrow, downArrow;
	int padding = 6;
	//Font sizes
	Font smallSize = Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	Font largeSize = Font.getFont (Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
	
	int[] white={255, 255, 255};
	int[] black={0, 0,0};
	
	
	Command leftCommand, rightCommand;
	
	boolean titleShown;
    
	

	public TextViewCanvas (String title, GoldenBoot o)
	{
		super ();
		owner = o;
			
		owner.enterFullScreen (this);
		
		width = getWidth ();
				
		height=220;
		lineHeight= smallSize.getHeight ()+padding;	
		
		try
		{
			Image backPic = Image.createImage ("/back.png");	
			upArrow = Image.createImage ("/up.png");
			downArrow=Image.createImage ("/down.png");
		}
		catch (Exception ex)
		{}
		
		
		// The thread starts at once but waits until showNotify sets repainting.
		thread= new Thread (this);
		thread.start ();
		
	}
		
	public final void setBackground (Image img)
	{
		background = img;
	}
	
	public final void setTitle (String tit, boolean req)
	{
		title = tit; 
		titleShown=req;
	}
	
	public final void setScrolling (boolean req)
	{
		scrolling = req;
	}
	
	
	
	public final void paint (Graphics g)
	{
		// Background
		int y = 45;
		int textIndex=0;
		
		g.setFont (smallSize);
		
		
		if (background!=null)
			{
				g.drawImage (background, 0, 0, Graphics.TOP|Graphics.LEFT);
				owner.drawFrame (g, 5, 7);
			}
		else
			{
				g.setColor (white [0], white[1], white[2]);
				g.fillRect (0,y,width,height);
			}
		
		g.setFont (largeSize);
		
		if (title!=null && titleShown)
		{
			// Centres the title at 10 pixels per character, the glyph cell width used by drawText;
			// these two titles are moved 8 pixels further right. The == test matches because the
			// titles are passed as string literals.
			if (title=="HIGH SCORE" || title == "DISCLAIMER")
				owner.textX=(short)(((width-(title.length()*10))/2)+8);
			else
				owner.textX=(short)((width-(title.length()*10))/2);
				
			owner.drawText (g, owner.textGlyphs, title, owner.textX, 20);
			g.setClip (0, 0, width, height);
		}
		
		g.setFont (smallSize);
		g.setColor (0, 0, 0);
		
		// Zero lines occurs only before any wrapText call, since wrapText always ends with at
		// least one line.
		if (lineCount==0)
		{
			g.setColor (black [0], black[1], black[2]);
			g.setColor (white [0], white[1], white[2]);
			g.drawString (sep, (width-smallSize.stringWidth (sep))/2, (y + padding/2), Graphics.TOP | Graphics.LEFT);
			
		}
		else
		{
			g.setColor (black [0], black[1], black[2]);
			int i=scrollOffset;
			// Stops before a line would reach 15 pixels above the bottom, where the Ok label is
			// drawn.
			while(i < lineCount && (y + lineHeight) < (height-15))
				{
					g.setColor (222, 228, 134);
					if ((owner.menuState == 2 && owner.selected==0))
					{
						g.drawString (lines [i], 18, y, Graphics.TOP | Graphics.LEFT);
					}
					else
					{
						g.drawString (lines[i], 18, y, Graphics.TOP | Graphics.LEFT);
					}
					
					y+=lineHeight;
					i += 1;
				}
			textIndex += (i-scrollOffset);
			nextOffset = scrollOffset + textIndex;
		}
		
		if (showOk)
		{
			g.setColor (0, 0, 0);
			g.setFont (Font.getFont (Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			g.drawString ("Ok", 1, height-15, 0);
		}
		
		if (scrollOffset>0)
			g.drawImage (upArrow, width-upArrow.getWidth()-2, 35 , 0);
		
		if (nextOffset < lineCount)
			g.drawImage (downArrow, width-(downArrow.getWidth()), height-10-15 , 0);

		
	}
	
	
	
	
	/**
	 * Splits text into lines no wider than mw, which is the width less one 'M' and 20 pixels. cw
	 * is the width of the word being read and lw the width of the line up to its last space. A
	 * space commits the word and a newline ends the line. A word that would overflow moves to a
	 * new line, or is cut at the current character if the line has no space yet.
	 */
	public final void wrapText (String txt)
	{
		boolean wasSpace;
		
		scrollOffset = 0;
		lineCount = 0;
		lines[lineCount] = "";
		
		wasSpace=false;
		
		int last,cw,lw,mw;
		last=cw=lw=0;
		
		mw=width-smallSize.stringWidth ("M")-20;

		
		txt = txt + " ";
		char[] buffer = txt.toCharArray ();	//Start tokenizing
		
		for (int i=0; i< buffer.length; i++)
		{
			cw += smallSize.charWidth (buffer [i]);
			
				if (buffer[i] == '\r' || buffer[i] == '\n')
				{
					lines[lineCount] += new String (buffer, last, i-last);
					lineCount++;
					growLines (lineCount);
					// Prepare for the next line
					lines [lineCount] = "";
					lw = 0;
					cw = 0;
					last = i + 1;
					wasSpace = false;
				} 
				else if (buffer[i] == ' ') 
				{
					// Append the text to the current line
					lines[lineCount] += new String (buffer, last, i-last) + " ";
					// Reset widths and start of the next word
					wasSpace = true; 
					cw = 0; 
					lw = smallSize.stringWidth (lines[lineCount]);
					last = i+1;
	    		} 
				else if ((cw+lw) > mw) {
	    			if (wasSpace) { // Carry the overflowing word over to a new line
	    				lineCount++;
	    				growLines (lineCount);
	    				lines[lineCount] = (new String (buffer, last, i-last));
	    				wasSpace = false;
	    				} 
					else { // No break point on this line: split the word here
							lines[lineCount] += new String (buffer, last, i-last);
							lineCount++;
							growLines (lineCount);
							lines [lineCount]= "";
	    				}
	    			
					//Reset cw and last to appropriate values for next iteration
	    			cw = smallSize.charWidth (buffer[i]);
					lw = smallSize.stringWidth ((lines[lineCount]));
	    			// The overflowing character starts the next chunk, so it is counted in cw and
	    			// copied with that chunk.
	    			last = i;
				}
		}
		
		// Count the last line
		lineCount++;
		growLines (lineCount);
		lastIndex = lineCount;
	}
	
	public final void removeCommand (Command cmd)
	{
		try
		{
			if (cmd==leftCommand)
				leftCommand=null;
			else if (cmd==rightCommand)
				rightCommand=null;	
		}
		catch(Exception ex){ ex.printStackTrace();}	
	}
	
	public final void setCommandListener(CommandListener cl){}
	
	
	
	public final void growLines (int index)
	{
		// Called after each lineCount increment, so the next slot exists before it is written.
		if (index == lines.length)
		{
			String[] grown = new String [lines.length + 5];
			System.arraycopy (lines, 0, grown, 0, lines.length);
			lines = null;
			lines = grown;
			System.gc();
		}
	}
		  
	public final void keyPressed (int keyCode)
	{
		// Scrolls down only while lines remain below the last one painted.
		if (getGameAction (keyCode) == DOWN  | (keyCode == '8'))
		{
			if (lastIndex > nextOffset) {scrollOffset++;}
		}
		else if ((getGameAction (keyCode) == UP) |(keyCode == '2'))
		{
			if (scrollOffset > 0) {scrollOffset--;}
		}
		else if (keyCode == '*')
		{
			owner.playSound (6);
			owner.display.setCurrent (owner.menu);
		}
		repaint();
	}
	
	
	
	/**
	 * Sets the flag before notify so the woken thread sees it and switches to timed repaints.
	 */
	public final void showNotify()
	{
		owner.enterFullScreen (this);

	   try
	   {
			repainting = true;
			synchronized (this)
			{
				notify();
			}
		} 
	   
	   catch(Exception e) {}
	}
		
	/**
	 * With the flag cleared, the thread waits after its next pass until showNotify.
	 */
	public final void hideNotify() 
	{
		owner.stopSounds();
		repainting = false;
    }
	
	
	public final void run()
    {
		// Loops until the thread field no longer refers to this thread. Each pass ends in a
		// repaint, about ten per second while shown, and each paint with a background also
		// advances the owner's frame animation.
		while (Thread.currentThread() == thread)
        {
			if (repainting)
            {
                try
                {
                    synchronized(this)
                    {
                     wait (100);
                    }
                }
                catch(Exception e){}
            }
            else
            {
                try
                {
                    synchronized(this)
                    {
                     // checked under the lock, so a showNotify just before the wait is not lost
                     if (!repainting)
                      wait();
                    }
                }
                catch(Exception e){}
            }
			repaint ();
        }
	}
	
	
}

/*
 * A full-screen text page used for the high score, help, about and disclaimer pages. setText
 * word-wraps a string into the lines array, paint draws the part of it that fits from firstLine
 * down and records lastVisible, and keyPressed scrolls by moving firstLine. The owner sets
 * colours, title and flags before showing the page. The left soft-key press takes it back to the
 * owner's list while the owner's screen is 2.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends FullCanvas
{
    String  title, text	= " ";
    int[]   fillColor   = {255,255,255};
    int[]	textColor	= {0,0,0};
    /**
     * Starts with five slots; ensureCapacity grows it by five as wrapping needs more.
     */
    String[] lines = {null,null,null,null,null};
    int     lineCount, firstLine, totalLines, lastVisible, width, height, lineHeight, gap = 6;
    boolean showBack, showTitle, showOk;
    Font	smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL),
    		titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    Image   background, upArrow, downArrow;
	BeatTheGoly	app;

    public MenuCanvas(String className, BeatTheGoly midlet)
    {
    	this.app = midlet;
		this.width  = this.getWidth();
		this.height = this.getHeight();
		// Each text row is the small font's height plus a 6-pixel gap.
		this.lineHeight = this.smallFont.getHeight() + this.gap;

        try
        {
		    upArrow		= Image.createImage("/upArrow.png");
		    downArrow	= Image.createImage("/downArrow.png");
		}
		catch(Exception eImg)
		{}
	}

    public final void setTitle(String titleStr, boolean value)
    {
    	title = titleStr;
    	this.showTitle = value;
    }

    public final void setShowBack(boolean value)
    {
    	this.showBack = value;
	}

	public final void paint(Graphics g)
	{
		g.setFont(this.smallFont);

		// The whole screen is filled with the title colour first. fillColor then covers everything
		// from y 30 down, leaving the title band.
		g.setColor(242,84,45);
		g.fillRect(0, 0, width, height);
	    	
		g.setColor(255,255,255);
		if(this.background != null)
			g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
		else
		{
			g.setColor(fillColor[0], fillColor[1], fillColor[2]);
			g.fillRect(0, 30, width, height);
		}
		
		g.setFont(this.titleFont);
		if((this.title != null) && (this.showTitle == true))
		{
			g.setColor(255,255,255);
			g.drawString(this.title, (this.width - g.getFont().stringWidth(this.title))/2 + 1, 2,
							Graphics.TOP | Graphics.LEFT);
			g.drawLine(0, 24, this.width, 24);	// title = 26 pixels
		}
		
		g.setFont(this.smallFont);
		if(this.showBack)
			g.drawString("Back", this.width - g.getFont().stringWidth("Back"),
						this.height - g.getFont().getHeight(), Graphics.TOP|Graphics.LEFT);
		
		if(this.lineCount == 0) 	// no lines yet: draw the text centred
		{
		    g.setColor(textColor[0], textColor[1], textColor[2]);
		    g.drawString(text, (width - this.smallFont.stringWidth(text))/2,
			    30 + gap/2, Graphics.LEFT | Graphics.TOP);
		}
		else	// text split into lines
		{
			int y = 30;
		    g.setColor(textColor[0], textColor[1], textColor[2]);
			
		    int i = this.firstLine;
			// Stops before a row would reach the bottom edge. lastVisible becomes the index after
			// the last drawn line, which the arrows and keyPressed then use.
			for (; i < this.lineCount && y + this.lineHeight < this.height; i++)
			{
			    g.drawString(lines[i], 2, y, Graphics.LEFT | Graphics.TOP);
		        y += lineHeight;
			}
		    this.lastVisible = i;
		}
		
		// for drawing up-&-down scroll-arrows for maintaining continuous scrolling
		if((this.firstLine > 0) && (this.lineCount > 1) && (this.firstLine < this.lastVisible))
			g.drawImage(this.upArrow, this.width - 1, this.upArrow.getHeight() + 26, Graphics.RIGHT|Graphics.BOTTOM);
		// The down arrow shows while lines remain below the visible part.
		if((this.lastVisible < this.lineCount) && (lineCount > 1))
			g.drawImage(this.downArrow, this.width - 1, this.height - 14, Graphics.RIGHT|Graphics.BOTTOM);
	
		if(this.showOk)
			g.drawString("Ok", 1, height - g.getFont().getHeight(), Graphics.TOP|Graphics.LEFT);
	}

    public final void setBackgroundColor(int R, int G, int B)
    {
    	fillColor[0] = R;
    	fillColor[1] = G;
    	fillColor[2] = B;
    }

    public final void setTextColor(int R, int G, int B)
    {
    	textColor[0] = R;
    	textColor[1] = G;
    	textColor[2] = B;
    }

    public final void setText(String text)
    {
		// Leaves room for one "M" plus 20 pixels, so wrapped lines stay clear of the right edge
		// and the scroll arrows.
		int maxWidth		= width - this.smallFont.stringWidth("M") - 20;
		this.firstLine 		= 0;
		this.lineCount 		= 0;
		lines[lineCount]	= "";

		int wordStart = 0, wordLength, lineWidth = 0,
		    len;
		char[] charArray		= null;
		String textString;
		boolean wasSpace		= false;

		// The extra space makes the last word go through the space branch, so it is always added
		// to a line.
		textString		= text + " ";
		charArray		= textString.toCharArray();
		lineCount		= 0;
		wordLength 		= 0;
		wasSpace		= false;
	
		for (len = 0; len < charArray.length; len++)
		{
		    // The width of the current character is added before it is tested, so a break
		    // character also counts toward the word.
		    wordLength += this.smallFont.charWidth(charArray[len]);
		    
		    if (charArray[len] == '\r' || charArray[len] == '\n')
		    {
		        // A line break closes the current line with the pending word and starts an empty
		        // line after it.
		        lines[lineCount] = lines[lineCount] + new String(charArray, wordStart, len - wordStart);
		        lineCount++;
	
		        ensureCapacity(lineCount);
		        lines[lineCount]	= "";
		        lineWidth			= 0;
		        wordLength			= 0;
		        wordStart 			= len + 1;
		        wasSpace			= false;
		    }
		    
		    else
		        if (charArray[len] == ' ')
		        {
		            // A space adds the pending word and the space to the line, and the line's
		            // width is measured again.
		            lines[lineCount] = lines[lineCount] + new String(charArray, wordStart, len - wordStart) + " ";
		            wordLength	= 0;
					lineWidth	= this.smallFont.stringWidth(lines[lineCount]);
		            wordStart	= len + 1;
		            wasSpace	= true;
		        }

			    else if (wordLength + lineWidth > maxWidth)
			    {
			        // If the line already holds a space, the pending word moves whole to a new
			        // line. Otherwise the single word is too wide and is cut here, with the rest
			        // carried onto an empty new line.
			        if (wasSpace)
			        {
			            lineCount++;
			            ensureCapacity(lineCount);
				        lines[lineCount] 	= new String(charArray, wordStart,
									          									  len - wordStart);
			            wasSpace	= false;
			        }
			        else
			        {   // if word is broken in a line.... push it in a new line
			            lines[lineCount] = lines[lineCount] + new String(charArray, wordStart, len - wordStart);
		            	lineCount++;
			            ensureCapacity(lineCount);
						lines[lineCount]		= "";
			        }
					lineWidth	= this.smallFont.stringWidth(lines[lineCount]);
	
					// The character that overflowed starts the new word, so its width begins the
					// new count.
					wordLength	= this.smallFont.charWidth(charArray[len]);
			        wordStart 	= len;
			    }
	    }

		// Counts the last line, which ends with the trailing space or is empty.
		lineCount++;
	    this.ensureCapacity(lineCount);
	    this.totalLines = lineCount;
	}

	/**
	 * Grows the array when the index about to be written equals its length, so callers call it
	 * right after raising lineCount and before writing lines[lineCount].
	 */
	public final void ensureCapacity(int lineCount)
	{
	    if (lineCount == lines.length)
	    {
	        String[] tmp = new String[lines.length + 5];
	        System.arraycopy(lines, 0, tmp, 0, lines.length);
	        lines = null;
	        lines = tmp;
	        System.gc();
	    }
	}

	public final void keyPressed(int keyCode)
	{
	    if (this.getGameAction(keyCode) == DOWN)
	    {
	        // Scrolls only while lines remain below the visible part.
	        if (this.totalLines > this.lastVisible)
	            firstLine++;
	        
	    }
	    
	    else if (this.getGameAction(keyCode) == UP)
	    {
	        if (firstLine > 0)
	            firstLine--;
	    }
	    
	    else if ((keyCode != -7) && (keyCode == -6) && (this.app.screen == 2))	// "Ok" option on the Info screen
	    {
	    	app.display.setCurrent(app.menu);
	    }
	    
	    this.repaint();
	}

	public final void showNotify()
	{
	    this.repaint();
	}

}

/*
 * Full-screen canvas that shows an optional heading and a block of text wrapped into rows,
 * scrolled one row at a time. wrapText must run first: it fills lines, lineCount and totalLines,
 * growing the array through ensureCapacity. paint draws from scrollOffset while rows fit and
 * records lastVisible, which keyPressed uses to decide whether DOWN may scroll. A right soft key
 * switches back to the app's menu when its menuState is 2.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextScreen extends Canvas {
    String heading;
    int padding = 6;
    int[] backColor = {255, 255, 255};
    int[] textColor = {0, 0, 0};
    boolean showHeading, showBack, showExit;
    String placeholder = " ";
    Image backIcon, background;
    Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    Font headingFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    String[] lines;
    int scrollOffset;             //keep track of first visible row
    int lastVisible;              //keep track of last visible row
    int lineCount;                //keep track of number of rows in total
    int totalLines;							//number of rows after the last wrap
    int screenWidth, screenHeight, lineHeight;
    Command primaryCommand;
    Command secondaryCommand;
    GoldenBoot app;
    Image upArrow, downArrow;
    
    public TextScreen(String title, GoldenBoot app)	{
		lines = new String[5];
		lines[0] = null;
		lines[1] = null;
		lines[2] = null;
		lines[3] = null;
		lines[4] = null;
	this.app = app;
	app.enterFullScreen(this);
		screenWidth = 240;
	screenHeight = 320;
	lineHeight = smallFont.getHeight() + padding;
		try {
			backIcon = Image.createImage("/back.png");
			Image ok = Image.createImage("/ok.png");
			upArrow = Image.createImage("/upArrow.png");
			downArrow = Image.createImage("/downArrow.png");
		} catch(Exception e){
		}
    }
	
    public final void setBackground(Image img)
    {
    	background = img;
    }
    
	public final void setHeadingText(String heading , boolean showHeading)
	{
		this.heading = heading;
		this.showHeading = showHeading;
	}
	
	public final void setShowBack(boolean showBack)
	{
		this.showBack = showBack;
	}
	
    public final void paint(Graphics g) 	{
    	g.setFont(smallFont);
		int buffer = 0;
		int yPosition = 72;
		int xPosition = 33;
		if(background != null) {
			g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
		} else {
			g.setColor(backColor[0], backColor[1], backColor[2]);
			// Without a background image, only the area from y = 72 down is filled.
			g.fillRect(0, 72, screenWidth, screenHeight);
		}
		g.setFont(headingFont);
		if(heading != null && showHeading ) {
			g.setColor(0, 0, 0);
			g.drawString(heading, 96, 22, 0);
		}
		g.setFont(smallFont);
		if(showBack)
			g.drawImage(backIcon, screenWidth-backIcon.getWidth(), screenHeight-backIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
		g.setColor(0, 0, 0);
		if(showExit)
			g.drawString("Exit", screenWidth-(g.getFont().stringWidth("Exit")), screenHeight-g.getFont().getHeight(), Graphics.LEFT | Graphics.TOP);
	
		if(lineCount == 0) {
			//empty list
			g.setColor(textColor[0], textColor[1], textColor[2]);
			g.drawString(placeholder, xPosition, yPosition+padding/2, Graphics.TOP | Graphics.LEFT);
		} else {
			g.setColor(textColor[0], textColor[1], textColor[2]);
			int i;
			// Rows start at y = 72 and stop once the next one would reach screenHeight - 25. With
			// a lineHeight of 20 that draws rows at 72 through 272, 11 in all.
			for( i=scrollOffset; i < lineCount && ((yPosition + lineHeight) < screenHeight - 25); i++) {
				g.drawString(lines[i], xPosition, yPosition, Graphics.TOP | Graphics.LEFT);
				yPosition += (lineHeight)+buffer;
			}
			// One past the last row drawn, used by the down arrow and by keyPressed.
			lastVisible = i;
		}
		if(scrollOffset>0 && lineCount>1)
		{
			if(scrollOffset < lastVisible)
				g.drawImage(upArrow, screenWidth/2-5, screenHeight-16, Graphics.BOTTOM | Graphics.RIGHT);
		}
		if(lastVisible < lineCount && lineCount>1)
		{
			g.drawImage(downArrow,screenWidth/2+5, screenHeight-16, Graphics.BOTTOM | Graphics.RIGHT);
		}
		g.setFont(headingFont);
		g.drawString("Ok", screenWidth-22, screenHeight-25, Graphics.LEFT | Graphics.TOP);
	}
	
	public final void wrapText(String line) {		
		int width = 0;
		int position = 0;
		int charPos = 0;
		scrollOffset = 0;
		lineCount = 0;
		lines[lineCount] = "";
		charPos = 0;
		position = 0;		
		boolean wasSpace = false;
		int strWidth = 0;
		width=0;
		// The usable row width is 240 minus the width of one "M" and 40 pixels of margin.
		int wrapWidth = ((screenWidth - smallFont.stringWidth("M"))) - 16 - 24;
		// The trailing space sends the last word through the space branch, so it is added before
		// the final row is closed.
		line += " ";
		char [] strTempChars = line.toCharArray();
		position = 0;
		for(charPos = 0 ; charPos < strTempChars.length ; charPos++) {
			// width measures the word since the last space or break, and strWidth measures the
			// current row up to that point.
			width +=smallFont.charWidth(strTempChars[charPos]);
			// A line break closes the current row, so a CR LF pair leaves an empty row between the
			// two lines.
			if(strTempChars[charPos]=='\r' || strTempChars[charPos]=='\n'){
				lines [lineCount] += new String(strTempChars,position,  charPos - position);
				lineCount++;
				ensureCapacity(lineCount);
				lines [lineCount] = "";
				position = charPos+1;
				width = 0;
				strWidth = 0;
				wasSpace = false;
			} else if(strTempChars[charPos] == ' ') {
				lines [lineCount] += new String(strTempChars,position,  charPos - position) + " ";
				position = charPos+1;
				width = 0;
				strWidth = smallFont.stringWidth(lines[lineCount]);
				wasSpace = true;
			}  else if(width+strWidth>wrapWidth) {
				if(wasSpace) {
					lineCount++;
					ensureCapacity(lineCount);
					lines[lineCount] = new String(strTempChars,position,  charPos - position);
					wasSpace = false;
				} else {
					lines [lineCount] += new String(strTempChars,position,  charPos - position);
					lineCount++;
					ensureCapacity(lineCount);
					lines[lineCount] = "";
					
				}
				width = smallFont.charWidth(strTempChars[charPos]);
				strWidth = smallFont.stringWidth(lines[lineCount]);
				position = charPos;
			}
			// At the last character lineCount is bumped so it counts the final row. For example,
			// "Hi there" ends as one row, "Hi there ", with lineCount 1.
			if(charPos >= strTempChars.length -1){
				lineCount++;
				ensureCapacity(lineCount);
				break;
			}
		}
		totalLines = lineCount;
	}
            
	public final void removeCommand(Command c) {
		try {
			if(c == primaryCommand)
				primaryCommand = null;
			else if(c == secondaryCommand)
				secondaryCommand = null;
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	public final void setCommandListener(CommandListener cl) {
	}
	
	public final void ensureCapacity(int linesCount) {
		// Callers raise the index one at a time, so checking equality with the length is enough to
		// keep lines[linesCount] writable; the array grows by five slots.
		if(linesCount == lines.length)
		{
			String[] grown = new String[lines.length + 5];
			System.arraycopy(lines , 0, grown, 0, lines.length);
			lines = null;
			lines = grown;
			grown = null;
			System.gc();
		}
	}
	
	public final void keyPressed(int keyCode) {
		if(getGameAction(keyCode) ==  Canvas.DOWN) {
			// DOWN scrolls only while rows remain below the last one painted.
			if(totalLines > lastVisible)	scrollOffset++;
		} else if(getGameAction(keyCode) ==  Canvas.UP) {
			if(scrollOffset > 0) scrollOffset--;
		} else if((keyCode == -7) || (keyCode == -22) || (keyCode==22)) {
			// A right soft key returns to the app's menu only when its menuState is 2, and every
			// key ends with a repaint.
			if(app.menuState == 2)
			{
				app.display.setCurrent(app.menu);
				
			}
		}
		repaint();
	}
    
    public final void showNotify() {
    	repaint();
    }
    
    public final void hideNotify() {
		app.stopSounds();
    }
}

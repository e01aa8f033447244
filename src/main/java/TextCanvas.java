/*
 * Shows a fixed 128 by 128 full-screen page of word-wrapped text with an optional centred title,
 * scroll arrows and Back or Ok labels. setText splits a string into the lines array, growing it in
 * steps of five through growLines, and resets scrolling. paint then draws lines from scrollOffset
 * down while they fit and records in visibleLines where it stopped. keyPressed moves scrollOffset
 * using that value from the last paint and repaints, and one key switches the display to the
 * midlet's menu when midlet.screen is 2.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextCanvas extends Canvas
{
    /**
     * message is drawn only while lineCount is 0, which holds until the first setText call, since
     * setText always leaves at least one line.
     */
    String title,message=" ";
    /**
     * Each colour array holds red, green and blue in that order; the setters overwrite them in
     * place.
     */
    int backgroundColor[]={255,255,255},textColor[]={0,0,0},width,height;
    boolean titleVisible,showBack,showOk;
    Image backgroundImage;
    BeatTheGoly midlet;
    /**
     * visibleLines is the index just past the last line drawn by the latest paint, not a count of
     * lines on screen; lineCount and totalLines both hold the number of wrapped lines after
     * setText.
     */
    int padding=6, lineHeight, visibleLines, lineCount, scrollOffset, totalLines;
    Font textFont=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL),titleFont=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
    /**
     * Starts with room for five lines; growLines extends it as setText needs more.
     */
    String lines[]={null,null,null,null,null};
    Command okCommand,backCommand;
    
    public Image upArrow,downArrow;
    
    public TextCanvas(String t,BeatTheGoly m)
    { 
        midlet=m;
        setFullScreenMode(true);
        
        // Layout and the wrap width use these fixed values rather than the canvas size.
        width=128;
        height=128;
        
        // Each text row advances by the font height plus padding, so rows have a six-pixel gap.
        lineHeight=textFont.getHeight()+padding;
        try
        {
            upArrow=Image.createImage("/upArrow.png");
            downArrow=Image.createImage("/downArrow.png");
        }
        catch(Exception ex)
        {}
    }
    
    public final void setHeading(String t,boolean visibility)
    {
        title=t;
        titleVisible=visibility;
    }
    
    public final void setShowBack(boolean b)
    {
        showBack=b;
    }
    
    //main Paint function
    public final void paint(Graphics g)
    { 
         
        int i=0, y=30;
        g.setFont(textFont);
        g.setColor(242,84,45);
        // The whole screen is filled with the header colour first; the plain background then
        // covers only from y=30 down, leaving a coloured title band on top.
        g.fillRect(0,0,width,height);
        g.setColor(255,255,255);
        if(backgroundImage!=null) 
            g.drawImage(backgroundImage,0,0,Graphics.TOP|Graphics.LEFT);
        else
        {
            g.setColor(backgroundColor[0],backgroundColor[1],backgroundColor[2]);
            g.fillRect(0,30,width,height);
        } 
        g.setFont(titleFont);
        if (title!=null&&titleVisible)
        {
            g.setColor(255,255,255);
            // Centres the title, e.g. a 60-pixel-wide title starts at (128-60)/2+1 = 35.
            g.drawString(title,(width-g.getFont().stringWidth(title))/2+1,2,0);
            g.drawLine(0,y-6,width,y-6);
        } 
        g.setFont(textFont);
        if(showBack)
            g.drawString("Back",1,height-g.getFont().getHeight(),0);
        if (lineCount==0)
        {
            g.setColor(textColor[0],textColor[1],textColor[2]);
            g.drawString(message,(width-textFont.stringWidth(message))/2,y+padding/2,Graphics.TOP|Graphics.LEFT);
        }
        else
        {
            g.setColor(textColor[0],textColor[1],textColor[2]);
            
            // Draws rows while the next one ends above the bottom edge; with a font height of 12,
            // lineHeight is 18 and rows land at y=30, 48, 66, 84 and 102, so five lines fit.
            for (i=scrollOffset;i<lineCount&&y+lineHeight<height;i++,y+=lineHeight)
                g.drawString(lines[i],15,y,Graphics.TOP|Graphics.LEFT);  
            // Stored for keyPressed, which scrolls down only while totalLines exceeds this index.
            visibleLines=i;
        }
        // A down arrow appears whenever the last drawn line is not the final line.
        if (visibleLines!=lineCount)
        {
            g.drawImage(downArrow,getWidth()/2-5,118,Graphics.TOP|Graphics.LEFT);
        }
        if (scrollOffset>0)
        {
            g.drawImage(upArrow,getWidth()/2+5,118,Graphics.TOP|Graphics.LEFT);
        }
        if (showOk)
        {
            g.drawString("Ok",1,height-g.getFont().getHeight(),0);  
        }
    } 
    
    public final void setBackgroundColor(int r, int g, int b)
    {
        backgroundColor[0]=r;
        backgroundColor[1]=g;
        backgroundColor[2]=b;
    }
    
    public final void setTextColor(int r, int g, int b)
    {
        textColor[0]=r;
        textColor[1]=g;
        textColor[2]=b;
    }
    
    
    public final void setText(String text)
    {
        int current=0, i=0,lineWidth=0,allowedWidth,wordWidth=0;
        scrollOffset=lineWidth=0;lineCount=0;lines[lineCount]="";
        boolean wasSpace=false;
        char ch[]; 

        // The added space makes the loop commit the final word like any other.
        text+=" ";
        ch=text.toCharArray();
        // With width 128 the wrap test below allows 128-10-30 = 88 pixels per line.
        allowedWidth=width-10;
        for (i=0;i<ch.length;i++)
        {
            wordWidth+=textFont.charWidth(ch[i]);

            
            // A line break commits the pending characters and starts a new empty line, resetting
            // both widths.
            if (ch[i]=='\r' || ch[i]=='\n')
            {
                lines[lineCount]+=new String(ch,current,(i-current));
                lineCount++;
                growLines(lineCount);
                
                lines[lineCount]="";
                lineWidth=wordWidth=0;current=i+1;wasSpace=false;
                continue;
            }
             
            if (ch[i]==' ')
            {
                   
                // A space commits the pending word. lineWidth then holds the measured width
                // of the line so far.
                lines[lineCount]+=new String(ch,current,(i-current))+" ";
                wordWidth=0;lineWidth=textFont.stringWidth(lines[lineCount]);
                current=i+1;wasSpace=true;continue;
            }
            
             
             
            // The pending word would overflow the line.
            if (wordWidth+lineWidth>allowedWidth-30)
            {
                
                // If the line already holds a committed word, the pending word moves whole to a
                // new line; otherwise one overlong word is cut here and continues on a fresh line.
                if (wasSpace)
                { 
                    lineCount++;
                    growLines(lineCount);
                    lines[lineCount]=new String(ch,current,(i-current));
                    
                    wasSpace=false;
                }
                else
                {
                    lines[lineCount]+=new String(ch,current,(i-current));
                    
                    lineCount++;
                    growLines(lineCount);
                    lines[lineCount]="";
                }

                // The current character is not yet copied; it starts the new pending segment at
                // current=i.
                wordWidth=textFont.charWidth(ch[i]);
                lineWidth=textFont.stringWidth(lines[lineCount]);
                current=i; 
                continue;
            } 
        }

        
        // Counts the last, unterminated line, so lineCount becomes the number of lines.
        lineCount++;
        growLines(lineCount);
         
        totalLines=lineCount;
    }
    
    public final void removeCommand(Command aCommand) 
    {
        try
        {
            // Only forgets the matching stored reference; nothing is passed on to Canvas.
            if(aCommand==okCommand)
                okCommand=null;
            else if(aCommand==backCommand)
                backCommand=null;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void setCommandListener(CommandListener cl) 
    {
        
    }
    
    public final void growLines(int linenumber)
    {
        // Grows only when the index about to be written equals the length, e.g. index 5 in a
        // five-slot array yields ten slots; callers therefore advance lineCount by one at a time.
        if(linenumber==lines.length)
        { 
            String tmpLines[] = new String[lines.length+5]; // Extend the bounds of the backup array
            System.arraycopy(lines,0,tmpLines,0,lines.length);
            lines=null;
            lines=tmpLines;
            System.gc();
        }
    }
    
    public final void keyPressed (int keyCode) 
    {
        if (getGameAction(keyCode) == Canvas.DOWN)
        {
            if(totalLines>visibleLines)
                scrollOffset++;
        }
        else if (getGameAction(keyCode) == Canvas.UP)
        {
            if (scrollOffset>0)
                scrollOffset--;
        }
        else if ( keyCode==-6
                  &&
                 ((midlet.screen==2))
                 
                )
        {
            midlet.display.setCurrent(midlet.menu); 
         
        }
        repaint();
    }
    public final void showNotify()
    {
        repaint();    
    }
}

/*
 * Full-screen canvas that draws a text menu over a background image, marks the selected row with
 * an icon and blue text, and prints the two soft-key command labels in the bottom corners. Rows
 * live in a fixed array, with itemCount marking how many slots are in use. keyPressed moves
 * selectedIndex with wraparound and repaints. FIRE and the soft keys are passed to the listener as
 * commands, and setSoftKey decides which corner each command occupies.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class MenuScreen extends Canvas 
{
    //A single menu entry
    static final class MenuItem {
        public String label;
    }

    public int screenWidth = 240;
    public int screenHeight = 320;
    public int maxItems = 20;
    String title;
    Image background, selectionIcon;
    /**
     * These are computed once from the initial 240x320 size (64, 34 and 15), so changing
     * screenWidth or screenHeight later does not update them.
     */
    public int listTop = screenHeight/5;
    public int textX = screenWidth/7;
    public int itemSpacing = screenHeight/21;
    int itemCount = 0;      //keep track of number of rows in total
    int selectedIndex = 0;  //keep track of highlighted row
    CommandListener listener;
    int anchor = Graphics.LEFT | Graphics.TOP;
    MenuItem[] items = new MenuItem[maxItems];
    Command leftCommand;
    Command rightCommand;
    Command selectCommand = List.SELECT_COMMAND;
    GoldenBoot app;
    
    public final void keyPressed(int keyCode) {
    	// Both switches run for every key, so a game-action key is still checked against the
    	// soft-key codes below.
    	switch(getGameAction(keyCode)){
    		case Canvas.UP:
    			// An empty menu would make the modulo below divide by zero.
    			if(itemCount == 0)
    				break;
                // Java's remainder keeps the sign of the dividend, so itemCount is added to stay
                // non-negative: with 5 items and selectedIndex 0 this is (5 + -1) % 5 = 4, the
                // last row.
                selectedIndex = (itemCount+(selectedIndex-1)%itemCount)%itemCount;
                repaint();
                break;
    		case Canvas.DOWN:
    			if(itemCount == 0)
    				break;
                selectedIndex = (selectedIndex+1)%itemCount;
                repaint();
                break;
    		case Canvas.FIRE:
    			// Selection is reported as the standard List select command, and the listener
    			// reads getSelectedIndex to learn which row was chosen.
    			listener.commandAction(List.SELECT_COMMAND, this);
                break;
    	}
    	switch (keyCode) {
    		//left soft key codes
    		case -6:
    		case -21:
    		case 21:
		    	if(leftCommand != null)
		    		listener.commandAction(leftCommand, this);
		    	break;
    		//right soft key codes
    		case -7:
    		case -22:
    		case 22:
                if ( rightCommand != null )
                    listener.commandAction( rightCommand, this );
                break;
    		default:
    			break;
    	}
    }

    public MenuScreen(CommandListener iCommandListener, String iTitle, Image i, String iIconPath, GoldenBoot app) {
        listener = iCommandListener;
        title = iTitle;
		this.app = app;
		app.enterFullScreen( this );
		try {
			background = i;
			// A failed icon load is swallowed and leaves selectionIcon null, which paint checks
			// before drawing it.
			selectionIcon = Image.createImage(iIconPath);
		} catch(Exception e){
		}
    }
	
	public final void paint(Graphics g)	{
		// Font used for rendering the text. The same Font will be used to render all menu items for convenience.
		g.setFont(Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
		int fontHeight = g.getFont().getHeight();
      
		// render menu options as PLAIN text
		g.setColor(0, 0, 0);
		if(background != null)
		{
	        g.drawImage(background, 0, 0, anchor);
		}
		if(title != null)
			g.drawString(title, 96, 22, 0);
            
		if (itemCount <= 0)
		{
	    	// The menu is empty. Display a generic textual hint to the user.
	        String theString = "No Data";
            g.drawString( theString, ( screenWidth - g.getFont().stringWidth(theString) ) / 2 + 1, ( screenHeight - fontHeight ) / 2 + 1, anchor );
        }
        else
        {
            // Determine the range of items to be rendered.
            int firstVisibleElementIndex =  0;
            int lastVisibleElementIndex = itemCount;
            // A result of at least one means every row fits and the whole list is drawn; otherwise
            // a window is chosen. With fontHeight 20 and itemSpacing 15, 275 / (7 * 35) = 1 draws
            // all 7 rows, but 8 rows give 0.
            int pageSize = (screenHeight - fontHeight - fontHeight - 5) / (itemCount * (fontHeight + itemSpacing));
            if(pageSize <= 0)
            {
            	// The window is anchored to the end of the list, then pulled up to include the
            	// selected row. With those figures it holds 295 / 35 = 8 rows, so 10 items start
            	// at index 2, or at 0 if row 0 is selected.
            	firstVisibleElementIndex = itemCount - (((screenHeight - fontHeight - 5)) / (fontHeight + itemSpacing));
            	if(firstVisibleElementIndex < 0)
            		firstVisibleElementIndex = 0;
            	if(firstVisibleElementIndex > selectedIndex)
            		firstVisibleElementIndex = selectedIndex;
				lastVisibleElementIndex = firstVisibleElementIndex + ((screenHeight - fontHeight - 5)) / (fontHeight + itemSpacing);
            }
            
            // Counts the rows drawn so far, so the first visible item sits at listTop whatever its
            // index.
            int y = 0;
        
            for (int i = firstVisibleElementIndex; i < lastVisibleElementIndex; ++i, ++y)
            {
            	// Mark the selected row with the icon and a highlight colour
            	if(selectedIndex == i)
            	{
            		if (selectionIcon != null)
            			g.drawImage(selectionIcon, textX - selectionIcon.getWidth() - 3 + 15, listTop + (y * (fontHeight + itemSpacing)) + 10, anchor);
            		g.setColor(0, 0, 255);
            	}
            	else
            		g.setColor(128, 128, 128);
            	
            	g.drawString(items[i].label, textX + 10 + 15, listTop + (y * ((fontHeight + itemSpacing)))+10, anchor);
            	
            }
            
            
        }
		g.setColor(0, 0, 0);
		if(leftCommand != null)
		g.drawString(leftCommand.getLabel(), 0, screenHeight-fontHeight, anchor);
		if(rightCommand != null)
			g.drawString(rightCommand.getLabel(), screenWidth-g.getFont().stringWidth(rightCommand.getLabel()), screenHeight-fontHeight, anchor);
	}

    
    public final void removeCommand( Command iCommand) { 
		try {
			if ( iCommand == leftCommand )
			{
					leftCommand = null;
			}
			else if ( iCommand == rightCommand )
			{
					rightCommand = null;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
    }
    
    public final void setSoftKey(Command iCommand, int iPriority)
    {
		try {
			int iType = iCommand.getCommandType();
			// Exit, back and cancel commands take the right soft key and every other type takes
			// the left, replacing what was there. A null command throws inside the try and changes
			// nothing.
			if ( iType == Command.EXIT || iType == Command.BACK  || iType == Command.CANCEL)
				rightCommand = iCommand;
			else
				leftCommand = iCommand;
		} catch(Exception e){
		}
    }
    
    public final void setCommandListener(CommandListener iCommandListener)
    {
		try {
	        listener = iCommandListener;
		} catch(Exception e){
		}
    }
    
    public final void setTitle(String iName)
    {
    	title = iName;
    }

    public final void showNotify() {
    }
    
    public final void hideNotify() {
		app.stopSounds();
    }
	
	public final void appendItem(String item, Image icon)
	{
		// Appends at the next free slot without repainting.
		items[itemCount] = new MenuItem();
		items[itemCount].label = item;
		
		itemCount++;
		
	}

	public final int getSelectedIndex()
	{
		return selectedIndex;
	}

	public final void setSelectedIndex(int index, boolean selected)
	{
		selectedIndex = index;
	}
	
	public final int getItemCount()
	{
		return itemCount;
	}
	
	public final void deleteItem(int index) 
	{
    	if (index < itemCount)
    	{
    		// Shifts later entries down one slot: deleting index 1 from A, B, C leaves A, C, and a
    		// selectedIndex of 2 is pulled back to 1. An index at or beyond itemCount does
    		// nothing.
    		for (int i = index; i < itemCount - 1; i++)
    		{
    			items[i] = items[i+1];
    		}

    		itemCount--;
    		if(selectedIndex >= itemCount && itemCount > 0)
    			selectedIndex = itemCount - 1;
    		repaint();
    	}
    }
}

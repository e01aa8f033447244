/*
 * Draws a full-screen menu of text rows over a background image. It marks the selected row with a
 * selector image and the highlight glyph set, and shows the left and back soft-key labels along
 * the bottom. Key presses move the selection with wrap-around, or pass the select, left or back
 * command to the listener, each with a sound from the game. A worker thread started by the
 * constructor repaints about every 100 ms while the screen is shown and blocks while it is hidden.
 * showNotify and hideNotify steer that thread through the shared visible flag.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class ItemListScreen extends Canvas implements Runnable {

	/**
	 * Layout uses these fixed sizes rather than the canvas size; with them firstItemY is 64, textX
	 * is 25 and lineGap is 5.
	 */
	public int width = 176;
	public int height = 220;
	public int maxItems = 20;
	public int firstItemY = height / 5 + 20;
	public int textX = width / 7;
	public int lineGap = height / 21 - 5;
	
	GoldenBoot game;
	CommandListener listener;
	String title;
	Image background;
	Image selectorImage;
	int itemCount = 0;
	int selectedIndex = 0;
	int anchor = Graphics.TOP | Graphics.LEFT;
	/**
	 * Holds at most maxItems entries, so a 21st addItem throws ArrayIndexOutOfBoundsException.
	 */
	ItemEntry[] items = new ItemEntry[maxItems];
	Command leftCommand;
	Command backCommand;
	Command selectCommand = List.SELECT_COMMAND;
	boolean visible;
	Thread worker;

	public final void keyPressed(int keyCode) {
		switch (keyCode) {
		case KEY_POUND:
			if (backCommand != null) {
				listener.commandAction(backCommand, this);
				game.playSound(6);
			}
			break;

		case KEY_STAR:
			if (leftCommand != null) {
				listener.commandAction(leftCommand, this);
				game.playSound(6);
			}
			break;

		case KEY_NUM2:
			if (itemCount == 0)
				return;
			// Java's remainder keeps the sign, so itemCount is added before the second modulo:
			// from row 0 with 5 items, -1 % 5 is -1, plus 5 is 4, and 4 % 5 leaves 4, the last
			// row.
			selectedIndex = (selectedIndex - 1) % itemCount + itemCount;
			selectedIndex %= itemCount;
			game.playSound(5);
			repaint();
			return;

		case KEY_NUM5:
			// Sent whether or not the list has any item.
			listener.commandAction(List.SELECT_COMMAND, this);
			game.playSound(6);
			return;

		case KEY_NUM8:
			if (itemCount == 0)
				return;
			// Wraps from the last row back to 0: with 5 items, 4 + 1 is 5 and 5 % 5 is 0.
			selectedIndex = (selectedIndex + 1) % itemCount;
			game.playSound(5);
			repaint();
			return;
		}
		
		// Handles navigation and fire keys that the device reports as game actions rather than as
		// digit key codes; a digit handled above is not taken again here.
		switch (getGameAction(keyCode)) {
			case UP:
				if (itemCount == 0)
					break;
				selectedIndex = (selectedIndex - 1) % itemCount + itemCount;
				selectedIndex %= itemCount;
				game.playSound(5);
				repaint();
				break;

			case DOWN:
				if (itemCount == 0)
					break;
				selectedIndex = (selectedIndex + 1) % itemCount;
				game.playSound(5);
				repaint();
				break;

			case FIRE:
				listener.commandAction(List.SELECT_COMMAND, this);
				game.playSound(6);
				break;
		}
	}

	public ItemListScreen(GoldenBoot midlet, CommandListener listener2, String title2, Image bg, String selector) {
		listener = listener2;
		title = title2;
		game = midlet;
		game.enterFullScreen(this);
		try {
			// The background is copied with Image.createImage(Image) and the selector is loaded
			// from a resource path. If the first call fails, the second is not tried; the
			// exception is dropped and the image stays null, which paint checks for.
			background = Image.createImage(bg);
			selectorImage = Image.createImage(selector);
		} catch ( Exception exception) {
		}
		// The thread starts while visible is false, so run blocks until showNotify first sets it.
		worker = new Thread(this);
		worker.start();
	}

	public final void paint(Graphics graphics) {
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
		int fontHeight = graphics.getFont().getHeight();
		int pos = 0;
		graphics.setColor(0, 0, 0);
		if (background != null) { 
			graphics.drawImage(background, 0, 0, anchor);
		}
		
		game.drawFrame(graphics, 5, 7);
		
		if (title != null) {
			game.textX = (short)((width - title.length() * 10) / 2);
			game.drawText(graphics, game.textGlyphs, title, game.textX, 20);
			// Resets the clip to the whole 176 by 220 area after drawText, before anything else is
			// drawn.
			graphics.setClip(0, 0, width, height);
		}
		
		if (itemCount <= 0) {
			graphics.drawString("No Data", 
					((width - (graphics.getFont().stringWidth("No Data"))) / 2) + 1, 
					((height - fontHeight) / 2) + 1, anchor);
			
		} else {
			int first = 0;
			int last = itemCount;
			// Scroll the visible window so the selected item stays on screen
			if ((height - fontHeight - fontHeight - 5) / (itemCount * (fontHeight + lineGap)) <= 0) {
				// Rows that fit = (height - fontHeight - 5) / (fontHeight + lineGap). With fontHeight =
				// 20 that is 195 / 25 = 7, so 10 items give first = 3. first is then clamped so it
				// never exceeds selectedIndex.
				int overflow = itemCount - ((height - fontHeight - 5) / (fontHeight + lineGap));
				first = overflow < 0 ? 0 : overflow;
				first = first > selectedIndex ? selectedIndex : first;
				last = first + ((height - fontHeight - 5) / (fontHeight + lineGap));
			}
			
			// pos counts the rows drawn, so the first visible item sits at firstItemY whatever
			// first is.
			for (int i = first; i < last; i++) {
				if (selectedIndex == i) {
					if (selectorImage != null) {
						graphics.drawImage(selectorImage, textX - selectorImage.getWidth() + 3, firstItemY
								+ pos * (fontHeight + lineGap), anchor);
					}
					game.textX = (short)((width - (items[i].text.length() * 10)) / 2);
					game.drawText(graphics, game.highlightGlyphs, items[i].text, textX + 2, firstItemY
							+ pos * (fontHeight + lineGap));
					graphics.setClip(0, 0, width, height);
				} else {
					game.textX = (short)((width - (items[i].text.length() * 10)) / 2);
					game.drawText(graphics, game.textGlyphs, items[i].text, textX + 2, firstItemY
							+ pos * (fontHeight + lineGap));
					graphics.setClip(0, 0, width, height);
				}
				// game.textX is set before each drawText and put back to 0 after each row.
				game.textX = 0;
				pos++;
			}
		}
		graphics.setColor(0, 0, 0);
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

		if (leftCommand != null) {
			// The labels use the medium font, but fontHeight still holds the large font's height
			// measured at the top of paint.
			graphics.drawString(leftCommand.getLabel(), 0, (height - fontHeight) + 5, anchor);
		}

		if (backCommand != null) {
			graphics.drawString(backCommand.getLabel(), width - 35, (height - fontHeight) + 5, anchor);
		}

	}

	public final void removeCommand(Command command) {
		try {
			// Commands are matched by reference, and a command that is neither soft command is
			// left alone.
			if (command == leftCommand) {
				leftCommand = null;
			} else if (command == backCommand) {
				backCommand = null;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public final void setSoftCommand(Command command, int i) {
		try {
			int type = command.getCommandType();
			// BACK, CANCEL and EXIT go to the right soft key, and every other type goes to the left.
			if ((type == Command.BACK) || (type == Command.CANCEL) || (type == Command.EXIT)) {
				backCommand = command;
			} else {
				leftCommand = command;
			}
		} catch (Exception exception) {
		}
	}

	public final void setCommandListener(CommandListener commandListener) {
		try {
			listener = commandListener;
		} catch (Exception exception) {
		}
	}

	public final void setTitle(String title2) {
		title = title2;
	}

	public final void addItem(String text, Image image) {
		items[itemCount] = new ItemEntry();
		items[itemCount].text = text;
		itemCount++;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final void setSelectedIndex(int index, boolean highlight) {
		// Stored without a range check or repaint, so the caller keeps it below getItemCount.
		selectedIndex = index;
	}

	public final int getItemCount() {
		return itemCount;
	}

	public final void removeItem(int index) {
		if (index < itemCount) {
			// Shifts each later entry down one slot to close the gap.
			for (int i = index; i < itemCount - 1; i++) {
				items[i] = items[i + 1];
			}
			itemCount--;
			// Keeps the selection on the new last row; when the list becomes empty, the selection
			// is left unchanged.
			if (selectedIndex >= itemCount && itemCount > 0)
				selectedIndex = itemCount - 1;
			repaint();
		}
	}

	public final void showNotify() {
		game.enterFullScreen(this);
		try {
			visible = true;
			synchronized (this) {
				// Wakes run from its wait so it repaints at once.
				notify();
			}
		} catch (Exception exception) {
		}
	}

	public final void hideNotify() {
		// run sees this on its next pass and then waits with no timeout until showNotify.
		visible = false;
	}

	public final void run() {
		Thread thread = Thread.currentThread();
		// The loop runs only while worker still names this thread.
		while (thread == worker) {
			if (visible) {
				try {
					synchronized (this) {
						wait(100L);
					}
				} catch (Exception exception) {
				}
			} else {
				try {
					synchronized (this) {
						// checked under the lock, so a showNotify just before the wait is not lost
						if (!visible)
							wait();
					}
				} catch (Exception exception1) {
				}
			}
			repaint();
		}
	}
}

/*
 * Draws a full-screen selectable list with a title, an optional background image, an icon beside
 * the selected row and two command labels along the bottom. Items go into a fixed-size array
 * through addItem and removeItem, with count marking how many slots are live. keyPressed moves
 * selectNum with wrap-around or forwards commands to the listener, and paint reads selectNum to
 * pick which rows fit on screen and which one to highlight. The listener passed to the constructor
 * receives every command; commands are set through setCommand and removeCommand.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class ItemListCanvas extends FullCanvas {

    /**
     * Width and height are read once when the object is built, so the layout fields below are
     * fixed from then on.
     */
    public int width = this.getWidth();   /// The display width
    public int height = this.getHeight(); /// The display height

    public int maxItems = 20;
    /**
     * Rows start one fifth of the way down the screen, and text starts one seventh of the way
     * across.
     */
    public int startItemHeight = height / 5; /// the Top Edge Of items display area
    public int startItemWidth = width / 7;

    public int itemSpace = height / 21;  //////////Space between item

    CommandListener listener;
    String title;
    /**
     * background image
     */
    Image bg;
    /**
     * the special Icon show in the left of selected item;
     */
    Image selectItem;
    int count = 0;
    Font textFont;
    Font titleFont;
    /**
     * Index of the highlighted row; it stays within 0..count-1 while count is positive.
     */
    int selectNum = 0;
    int anchor = Graphics.TOP | Graphics.LEFT;
    /**
     * all items
     */
    ItemEntry[] items;
    /**
     * command left
     */
    Command leftCmd;
    Command rightCmd;
    Command selectCommand = List.SELECT_COMMAND;


    @Override
    public final void keyPressed(int keyCode) {

        switch (getGameAction(keyCode)) {
            case Canvas.UP:
                if (count > 0) {
                    // Adding count before the second modulo keeps the result non-negative, because
                    // Java's % takes the sign of the dividend: with selectNum 0 and count 5, (-1 %
                    // 5 + 5) % 5 gives 4.
                    selectNum = ((selectNum - 1) % count + count) % count;
                    repaint();
                }
                break;
            case Canvas.DOWN:
                if (count > 0) {
                    selectNum = (selectNum + 1) % count;
                    repaint();
                }
                break;
            case Canvas.FIRE:
                listener.commandAction(List.SELECT_COMMAND, this);
                break;
        }

        // The key code is checked again on its own, so a key can both match a game action above
        // and fire a command here.
        switch (keyCode) {
            case -7:
                if (rightCmd != null) {
                    listener.commandAction(rightCmd, this);
                }
                break;
            case -6:
                if (leftCmd != null) {
                    listener.commandAction(leftCmd, this);

                }
                break;
        }

    }

    public ItemListCanvas(CommandListener listener, String title,
            Image bg,
            String selectItsIconString) {
        super();
        // Capacity is fixed here at maxItems, so a later change to maxItems does not resize the
        // array.
        this.items = new ItemEntry[maxItems];
        this.listener = listener;
        this.title = title;
        this.bg = bg;
        this.textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        // If the icon cannot be loaded, selectItem stays null and paint draws the selected row
        // without it.
        try {
            selectItem =
                    Image.createImage(selectItsIconString);
        } catch (Exception e) {
        }
    }

    public final void paint(Graphics g) {
        g.setFont(textFont);
        int fontHeight = g.getFont().getHeight();
        g.setColor(242, 84, 45);
        g.fillRect(0, 0, width, height);
        g.setColor(0, 0, 0);
        if (bg != null) {

            g.drawImage(bg, 0, 0, anchor);
        }

        if (title != null) {
            g.setColor(255, 255, 255);

            g.setFont(titleFont);
            // Centres the title horizontally using the width measured in titleFont.
            g.drawString(title, (width - g.getFont().stringWidth(title)) / 2 + 1, 2,
                    Graphics.TOP | Graphics.LEFT);
        }

        // The separator line sits one text-font row plus itemSpace below the top.
        g.drawLine(0, fontHeight + itemSpace + 2, width, fontHeight + itemSpace + 2);

        g.setColor(0, 0, 0);

        int start = 0;
        int end = count;
        int num = 0;
        g.setFont(textFont);

        if (count <= 0) {
            g.drawString("No Data", (width - g.getFont().stringWidth("No Data")) / 2 + 1,
                    (height - fontHeight) / 2 + 1, anchor);

        } else {

            // not all items fit: show a window of rows that keeps the selected item visible
            if ((height - fontHeight - fontHeight - 5) / (count * (fontHeight + itemSpace)) <= 0) {
                // Quotient zero means the rows do not fit. The window shows the last rows that
                // fit, or starts at selectNum if that is higher up. Example: height 200,
                // fontHeight 14, itemSpace 9 gives 181/23 = 7 rows; with count 10, start is 3;
                // with selectNum 1, start is 1 and end is 8.
                start = count - (height - fontHeight - 5) / (fontHeight + itemSpace) < 0 ? 0 : count - (height - fontHeight - 5) / (fontHeight + itemSpace);
                if (start > selectNum) {
                    start = selectNum;
                }
                end = start + (height - fontHeight - 5) / (fontHeight + itemSpace);
            }

            // Here i indexes items, while num counts rows drawn and sets the y position.
            for (int i = start; i < end; i++, num++) {

                if (selectNum == i) {
                    if (selectItem != null) {
                        g.drawImage(selectItem, startItemWidth - selectItem.getWidth() - 3,
                                startItemHeight + num * (fontHeight + itemSpace), anchor);
                    }
                    g.setColor(255, 255, 255);
                } else {
                    g.setColor(0, 0, 0);
                }
                g.drawString(this.items[i].text, startItemWidth, startItemHeight + num * (fontHeight + itemSpace), anchor);
            }
        }


        g.setColor(255, 255, 255);
        if (leftCmd != null) {
            g.drawString(leftCmd.getLabel(), 0,
                    height - fontHeight, anchor);
        }
        if (rightCmd != null) {
            // Right-aligns the right command label at the bottom edge.
            g.drawString(rightCmd.getLabel(), width - g.getFont().stringWidth(rightCmd.getLabel()),
                    height - fontHeight, anchor);
        }

    }

    public final void removeCommand(Command commandObject) {
        if (commandObject == leftCmd) {
            leftCmd = null;
        } else if (commandObject == rightCmd) {
            rightCmd = null;
        }
    }

    public final void setCommand(Command cmd, int direction) {
        // Direction 0 sets the left command; any other value sets the right one.
        if (direction == 0) {
            this.leftCmd = cmd;
        } else {
            this.rightCmd = cmd;
        }

    }

    public final void setCommandListener(CommandListener cl) {

    }

    public final void setTitle(String newTitle) {
        this.title = newTitle;
    }

    public final void addItem(String newText, Image addtionalImg) {
        // Writes into the next free slot, so more than maxItems calls run past the end of the
        // array.
        items[count] = new ItemEntry();
        items[count].text = newText;
        count++;
    }

    public final int getSelectedIndex() {
        return selectNum;
    }

    public final void setSelectedIndex(int index, boolean highlight) {
        this.selectNum = index;
    }

    public final int getItemCount() {
        return count;
    }

    public final void removeItem(int number) {
        if (number < count) {
            // Shifts later entries down one slot to close the gap.
            for (int i = number; i < count - 1; i++) {
                items[i] = items[i + 1];
            }
            count--;
            // Clamps the selection when the last row was removed, e.g. count 3 with selectNum 2
            // becomes selectNum 1.
            if (selectNum >= count && count > 0) {
                selectNum = count - 1;
            }
            this.repaint();
        }
    }
}

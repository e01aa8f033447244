/**
 * Record holding the display text of one row in the item list.
 */
class ItemEntry {

    public String text;
}

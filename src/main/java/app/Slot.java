package app;

/** One slot of an item: its text and its tier. */
public class Slot {

    public String text = "";
    public int tier;

    public String getText() {
        return text;
    }
}

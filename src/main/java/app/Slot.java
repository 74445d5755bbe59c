package app;

/** One slot of an item: its text and its tier. */
public class Slot {

    public String text = "";
    public int tier;

    /** What the slot acts on; its kind is what CodecState.scan looks for. */
    public Definition target;

    public String getText() {
        return text;
    }
}

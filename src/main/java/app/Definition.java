package app;

/** What a thing is: its id, its category (the item's type) and its kind (a slot's target). */
public final class Definition {

    public int id;
    /**
     * Category is what ItemState.isReady tests.
     */
    public int category;
    public int kind;
}

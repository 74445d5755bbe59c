package app;

/** The items held: those put in the slots to submit, and every stored entry. */
public final class Bank {

    public final Table slots = new Table("");

    /**
     * Starts as an empty array, not null, so it can be looped over at once.
     */
    public Entry[] entries = new Entry[0];

    /** An item held: what it is, and how many of it there are. */
    public static final class Entry {

        public final Item data;

        /**
         * The count of this item held.
         */
        public int running;

        public Entry(Item data, int running) {
            this.data = data;
            this.running = running;
        }
    }

    /** What an item is. */
    public static final class Item {

        public final short id;

        public Item(short id) {
            this.id = id;
        }
    }
}

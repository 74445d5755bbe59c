package app;

/** Turns the loaded image source list into cache entries. */
public final class Convertor {

    private static Convertor instance;

    /**
     * Made on the first call and reused after.
     */
    public static Convertor getInstance() {
        if (instance == null) {
            instance = new Convertor();
        }
        return instance;
    }

    /** Adds to list the cache entry of each source's image; a missing one is asked of the server. */
    public void createInstances(Table list) {
        // Appends one element a source, in the order of Entry.entries, after whatever list already
        // holds.
        for (int i = 0; i < Entry.entries.size(); i++) {
            list.addElement(ImageCache.get(((Entry) Entry.entries.elementAt(i)).text, ImageCache.cache));
        }
    }
}

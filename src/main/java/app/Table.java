package app;

import java.util.Vector;

/** A named list. */
public class Table extends Vector {

    public final String name;

    /** The placed timers (Token.setup); they leave it when they run out. */
    public static final Table slots = new Table("");

    /**
     * The name is only stored; otherwise the list behaves as a plain Vector.
     */
    public Table(String name) {
        this.name = name;
    }
}

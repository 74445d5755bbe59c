package app.codec2;

import java.util.Vector;

/** Records the id that each class registers when it is loaded. */
public final class Static {

    public static final Vector registered = new Vector();

    public static void regClass(int id) {
        // Ids are kept in load order; nothing checks for repeats.
        registered.addElement(new Integer(id));
    }
}

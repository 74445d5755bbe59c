package app;

import java.util.Vector;

/** A named list. */
public class Table extends Vector {

    public final String name;

    public Table(String name) {
        this.name = name;
    }
}

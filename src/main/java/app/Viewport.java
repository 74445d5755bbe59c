package app;

/** The grid cells in view: columns minX to maxX and rows minY to maxY, the maxima excluded. */
public final class Viewport {

    public static int minX;
    /**
     * Exclusive bound: a cell at column maxX or row maxY is not in view.
     */
    public static int maxX;
    public static int minY;
    public static int maxY;
}

package app;

/** The game world: the camera's top-left corner in world pixels. */
public final class World {

    /**
     * Both start at 0 until set.
     */
    public static int cameraX;
    public static int cameraY;

    /** The players around, as the server lists them. */
    public static Table actors = new Table("");
}

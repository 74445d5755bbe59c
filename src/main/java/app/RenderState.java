package app;

/** Set while the map must not be drawn. */
public final class RenderState {

    public static boolean hidden;
}

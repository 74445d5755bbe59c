package app;

/** Storage keys. */
public final class Keys {

    /** Put before the name of each stored image; nothing sets it, so it adds nothing. */
    public static String prefix = "";
}

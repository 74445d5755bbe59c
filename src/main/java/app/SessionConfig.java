package app;

/** The settings of the session of play; mode 0 is no play (the cooldown overlay stays off). */
public final class SessionConfig {

    public int mode;
}

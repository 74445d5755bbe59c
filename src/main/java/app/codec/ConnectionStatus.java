package app.codec;

/** State of the primary session: -1 connecting, 0 closed, 1 connected. */
public final class ConnectionStatus {

    /**
     * Starts at 0 (closed) until connect() sets -1.
     */
    public static int state;
}

package app.codec;

import codec.BinaryBuffer;

/** A message from the server as the registry hands it on to the components. */
public final class Ticket {

    public final BinaryBuffer message;

    /**
     * The message is kept as given, not copied.
     */
    public Ticket(BinaryBuffer message) {
        this.message = message;
    }
}

package app.codec;

import codec.BinaryBuffer;

/** A session with the server: connect, send messages, close. */
public interface Protocol {

    /**
     * Source ignores this call while connected or connecting.
     */
    void connect(String host, int port);

    void send(BinaryBuffer message);

    void close();
}

package app.codec;

import javax.microedition.io.Connection;

/** Holds a session's open connection; stop() closes it. */
final class Receiver {

    private final Connection connection;

    Receiver(Connection connection) {
        this.connection = connection;
    }

    void stop() {
        try {
            // A failing close is only printed; stop() never throws.
            connection.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

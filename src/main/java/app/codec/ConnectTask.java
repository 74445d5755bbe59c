package app.codec;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/** Opens a session's socket, hands its streams to the session and starts its writer and reader. */
final class ConnectTask implements Runnable {

    private final Source source;
    private final String host;
    private final int port;

    ConnectTask(Source source, String host, int port) {
        this.source = source;
        this.host = host;
        this.port = port;
    }

    public void run() {
        // Marks the session busy while the blocking open runs; connect() returns early while it is
        // set.
        source.connecting = true;
        try {
            StreamConnection connection = (StreamConnection) Connector.open("socket://" + host + ":" + port);
            Source.setReceiver(source, new Receiver(connection));
            Source.setStream(source, connection.openDataOutputStream());
            source.input = connection.openDataInputStream();
            source.timestamp = System.currentTimeMillis();
            // Set before the threads start, since both the writer and reader loops run only while
            // it is true.
            source.connected = true;
            source.connecting = false;
            if (source.primary) {
                ConnectionStatus.state = 1;
            }
            new Thread(Source.getHandle(source)).start();
            source.reader = new Thread(new Loader(source));
            source.reader.start();
        } catch (Exception e) {
            System.out.println("connection to " + host + ":" + port + " failed: " + e);
            source.connecting = false;
            if (source.primary) {
                ConnectionStatus.state = 0;
            }
            if (source.callback != null) {
                source.callback.onConnectionFail(source.primary);
            }
        }
    }
}

package app.codec;

import app.ImageCache;
import app.Notifier;

import codec.BinaryBuffer;

/**
 * The program's handler of both sessions. What they read goes as a ticket to the components of
 * kind 1, which this handler is; it reports a failure or an end of a session, and runs the presence
 * thread while the primary session is connected and has its key.
 */
public final class Handler extends Component implements Callback {

    /** The server's answer to an image request (see app.ImageCache). */
    private static final byte IMAGE = 66;

    Handler() {
        // Kind 1 makes the registry deliver type-1 dispatches here; the handler registers itself
        // on construction.
        kind = 1;
        Registry.add(this);
    }

    public void onMessage(BinaryBuffer message) {
        // Every message from either session goes through the registry, not straight to handle.
        Registry.dispatchType1(new Ticket(message));
    }

    public void handle(Ticket ticket) {
        if (ticket.message.type == IMAGE) {
            ImageCache.receive(ticket.message);
        }
    }

    public void match(Ticket ticket, int sysid, int local) {
        handle(ticket);
    }

    public void update() {
        Source primary = Source.getInstance();
        boolean keyed = primary.connected && primary.encrypted;
        // Starts one presence thread when the primary is connected and keyed; running is cleared
        // when either goes away.
        if (keyed && !Poller.running) {
            Poller.running = true;
            new Poller().start();
        } else if (!keyed && Poller.running) {
            Poller.running = false;
        }
    }

    public void onConnectionFail(boolean primary) {
        report(primary, "connection failed");
    }

    public void onDisconnected(boolean primary) {
        report(primary, "disconnected");
    }

    private static void report(boolean primary, String what) {
        System.out.println((primary ? "primary" : "second") + " session: " + what);
        if (primary) {
            // Only primary-session failures reach the user; second-session ones are only printed.
            Notifier.instance.show(what, 0);
        }
    }
}

package app.codec;

import codec.BinaryBuffer;

import java.util.Vector;

/** A session's outgoing queue, and the thread that writes it to the connection in order. */
final class PacketSender implements Runnable {

    private final Source source;
    private final Vector queue = new Vector();

    PacketSender(Source source) {
        this.source = source;
    }

    static Vector getQueue(PacketSender sender) {
        return sender.queue;
    }

    void enqueue(BinaryBuffer message) {
        synchronized (queue) {
            queue.addElement(message);
            // Wakes the writer at once instead of after its 100 ms wait.
            queue.notify();
        }
    }

    public void run() {
        while (source.connected) {
            BinaryBuffer message = null;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    try {
                        // A timed wait, so the loop sees connected turn false within about 100 ms.
                        queue.wait(100L);
                    } catch (InterruptedException e) {
                        // Interruption ends the writer thread; queued messages stay in the queue.
                        return;
                    }
                } else {
                    message = (BinaryBuffer) queue.elementAt(0);
                    queue.removeElementAt(0);
                }
            }
            if (message != null) {
                // Written outside the lock so enqueue never waits on the socket.
                Source.write(source, message);
            }
        }
    }
}

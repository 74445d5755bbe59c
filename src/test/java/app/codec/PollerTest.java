package app.codec;

import static org.junit.Assert.*;

import app.Actor;
import app.Emulator;
import app.World;

import codec.BinaryBuffer;

import org.junit.Test;

public class PollerTest {

    /** Job 11: once keyed, a frame starts the presence thread: 8 alone, 0 with another player. */
    @Test
    public void presenceFlagEachSecondWhileConnected() throws Exception {
        TestServer server = new TestServer();
        Actor other = new Actor();
        // Another actor with state 1, together with state 1 on self, makes the flag 0.
        other.state = 1;
        other.id = 5;
        other.name = "b";
        try {
            server.connect(true, false);
            Emulator.host("update");
            BinaryBuffer m = server.read();
            assertEquals(1, m.type);
            assertEquals(8, m.getDataIn().readByte());
            World.actors.addElement(other);
            // No new update is needed: the running thread sends the next flag a second later.
            Actor.getSelf().state = 1;
            m = server.read();
            assertEquals(1, m.type);
            assertEquals(0, m.getDataIn().readByte());
        } finally {
            server.close();
            World.actors.removeElement(other);
            Actor.getSelf().state = 0;
        }
        // Once offline, one frame stops the presence thread.
        Emulator.host("update");
        assertFalse(Poller.running);
    }
}

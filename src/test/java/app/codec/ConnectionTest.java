package app.codec;

import static org.junit.Assert.*;

import app.CacheEntry;
import app.ImageCache;
import app.Notifier;
import app.Prompt;

import codec.BinaryBuffer;

import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ConnectionTest {

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        Prompt.current = null;
    }

    /** Job 3: the key is un-chained, packets are XOR-ed both ways, a large one reaches the handler. */
    @Test
    public void keyedSessionIsEncryptedBothWaysAndReachesTheHandler() throws Exception {
        server.connect(true, false);
        // The client's buffer holds the key after it undoes the chaining.
        assertArrayEquals(TestServer.KEY, Source.getInstance().buffer);
        // Each packet is 1 + 2 + 6 = 9 bytes, so three of them take the 7-byte key round more than
        // three times.
        for (int i = 0; i < 3; i++) {
            BinaryBuffer m = new BinaryBuffer((byte) 7);
            m.getDataOut().writeUTF("abcd");
            Source.getInstance().send(m);
            BinaryBuffer got = server.read();
            assertEquals(7, got.type);
            assertEquals("abcd", got.getDataIn().readUTF());
        }
        byte[] reply = TestServer.imageReply("c1");
        // Type 66 is sent with the three-byte length form.
        server.sendLarge((byte) 66, reply);
        TestServer.waitFor(() -> ImageCache.cache.get("c1") != null);
        assertNotNull(((CacheEntry) ImageCache.cache.get("c1")).image);
        // The key packet was not secure, so no second session opened.
        assertFalse(Source.getSecond().connected);
    }

    /** A secure key opens the second session at the address it names; a refused or dropped
     *  connection is reported and the primary's state falls to 0. */
    @Test
    public void secondSessionFailureAndDisconnect() throws Exception {
        // The secure key packet names this host and port, so the second session connects back to
        // this same server.
        server.connect(true, true);
        Socket primary = server.socket;
        // The second session is also sent a key and becomes encrypted.
        server.accept(true, false);
        TestServer.waitFor(() -> Source.getSecond().encrypted);
        server.socket.close();
        TestServer.waitFor(() -> !Source.getSecond().connected);
        // Losing the second session shows no notice, and the state stays at 1.
        assertNull("the second session is not the primary", Prompt.current);
        assertEquals(1, ConnectionStatus.state);
        primary.close();
        TestServer.waitFor(() -> !Source.getInstance().connected);
        assertSame(Notifier.instance, Prompt.current);
        assertEquals(0, ConnectionStatus.state);
        Prompt.current = null;
        // With the listener closed, the next connect is refused.
        server.server.close();
        Source.getInstance().connect("localhost", server.server.getLocalPort());
        TestServer.waitFor(() -> Prompt.current != null);
        assertSame(Notifier.instance, Prompt.current);
        assertFalse(Source.getInstance().connecting || Source.getInstance().connected);
        assertEquals(0, ConnectionStatus.state);
    }
}

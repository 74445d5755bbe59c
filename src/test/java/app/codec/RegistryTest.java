package app.codec;

import static org.junit.Assert.*;

import app.Emulator;
import app.ImageCache;

import codec.BinaryBuffer;

import org.junit.Test;

public class RegistryTest {

    private static Ticket image(String name) throws Exception {
        return new Ticket(new BinaryBuffer((byte) 66, TestServer.imageReply(name)));
    }

    /** Job 16: the program's handler is a component of kind 1: tickets reach it by kind or -type;
     *  removed by id it is no longer updated; updated, it stops the presence thread when offline. */
    @Test
    public void handlerTakesTicketsByKindAndIsUpdated() throws Exception {
        Emulator.setUp();
        // Both sessions deliver to the same handler.
        Component handler = (Component) Source.getInstance().callback;
        assertSame(handler, Source.getSecond().callback);
        // Neither of these reaches the handler, so r1 stays uncached.
        Registry.dispatchType2(image("r1"));
        Registry.dispatchMatching(image("r1"), 0, 0, 1);
        assertNull(ImageCache.cache.get("r1"));
        // A type 1 dispatch and a -1 match both reach it.
        Registry.dispatchType1(image("r1"));
        Registry.dispatchMatching(image("r2"), 0, 0, -1);
        assertNotNull(ImageCache.cache.get("r1"));
        assertNotNull(ImageCache.cache.get("r2"));
        // Once removed, callAll leaves the flag set by hand untouched.
        Registry.removeByKey(handler.id);
        Poller.running = true;
        Registry.callAll();
        assertTrue(Poller.running);
        Registry.add(handler);
        Registry.callAll();
        assertFalse(Poller.running);
    }

    /** Job 15: registering a code sends its low byte (type -62); codes are then found by value. */
    @Test
    public void registeringSendsTheLowByteAndFindsByCode() {
        // Empties the queue so the last element is the packet from register.
        Source.getInstance().clearQueue();
        Codec code = new Codec();
        // 300 - 256 = 44 is the low byte that is sent.
        code.code = 300;
        Codec.register(code);
        BinaryBuffer sent = (BinaryBuffer) PacketSender.getQueue(Source.getHandle(Source.getInstance())).lastElement();
        assertEquals(-62, sent.type);
        assertArrayEquals(new byte[] {44}, sent.toByteArray());
        assertTrue(Codec.hasCode(300));
        // The code is stored in full, so its low byte alone does not match.
        assertFalse(Codec.hasCode(44));
        assertSame(code, Codec.findByCode((short) 300));
        Source.getInstance().clearQueue();
    }
}

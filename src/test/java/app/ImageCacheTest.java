package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.codec.RecordStorage;
import app.codec.Source;
import app.main.Decoder;

import codec.BinaryBuffer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

public class ImageCacheTest {

    @Before
    public void setUp() {
        Emulator.setUp();
        RecordStorage.deleteAllRecordStores();
        ImageCache.initCache();
        Source.getInstance().clearQueue();
        // A fixed clock makes the ages compared in evictOld exact.
        Decoder.clock = 5000000L;
    }

    private static int sent() throws Exception {
        // Reads the private send queue through reflection to count the requests made.
        Field handle = Source.class.getDeclaredField("handle");
        handle.setAccessible(true);
        Object sender = handle.get(Source.getInstance());
        Field queue = sender.getClass().getDeclaredField("queue");
        queue.setAccessible(true);
        return ((Vector) queue.get(sender)).size();
    }

    /** The reply the server sends, as the handler hands it on. */
    private static BinaryBuffer reply(String name, int kind) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 2 image, so its width and height can be checked after decoding.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        BinaryBuffer out = new BinaryBuffer((byte) 66);
        out.getDataOut().writeUTF(name);
        out.getDataOut().writeByte(kind);
        out.getDataOut().write(png.toByteArray());
        // Type 66, with the name, the kind byte and the PNG bytes as payload.
        return new BinaryBuffer((byte) 66, out.toByteArray());
    }

    @Test
    public void missingImageIsAskedForThenStoredAndLoadedAfterRestart() throws Exception {
        assertNull(ImageCache.get("tile7", ImageCache.cache).image);
        assertEquals(1, sent());
        ImageCache.receive(reply("tile7", 4));
        CacheEntry entry = ImageCache.get("tile7", ImageCache.cache);
        assertEquals(3, entry.image.getWidth());
        // initCache reloads from the record store, so the image comes back without a new request.
        ImageCache.initCache();
        entry = ImageCache.get("tile7", ImageCache.cache);
        assertNotNull(entry.image);
        assertEquals(2, entry.image.getHeight());
        assertEquals(4, entry.kind);
        // Still one request, because the restart loaded the image from storage.
        assertEquals(1, sent());
    }

    @Test
    public void missingImageIsAskedForOncePer200LookUps() throws Exception {
        ImageCache.get("gone", ImageCache.cache);
        for (int i = 0; i < 199; i++) {
            ImageCache.get("gone", ImageCache.cache);
        }
        assertEquals(1, sent());
        // The 201st look-up asks again.
        ImageCache.get("gone", ImageCache.cache);
        assertEquals(2, sent());
    }

    @Test
    public void entriesUnusedFor600SecondsAreDropped() {
        ImageCache.get("old", ImageCache.cache);
        Decoder.clock += 300000L;
        ImageCache.get("used", ImageCache.cache);
        Decoder.clock += 300000L;
        ImageCache.evictOld(ImageCache.cache);
        // An entry exactly 600 s old is kept; it is dropped only once it is older.
        assertTrue(ImageCache.cache.containsKey("old"));
        Decoder.clock += 1000L;
        ImageCache.evictOld(ImageCache.cache);
        assertFalse(ImageCache.cache.containsKey("old"));
        // used was last read 301 s ago, so it stays.
        assertTrue(ImageCache.cache.containsKey("used"));
    }
}

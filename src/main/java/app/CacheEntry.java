package app;

import app.main.Decoder;

import javax.microedition.lcdui.Image;

/** One cached image: the image (null until it arrives), its kind, when it was last used, in
 * seconds of the clock, and the look-ups left before it is asked of the server again. */
public final class CacheEntry {

    public Image image;
    public byte kind;
    public long time;
    public int cooldown;

    /**
     * Leaves image null and cooldown 0, so ImageStore.getEntry asks for the image on its first
     * lookup.
     */
    public CacheEntry() {
    }

    public CacheEntry(Image image, byte kind) {
        this.image = image;
        this.kind = kind;
        // Whole seconds, the same unit as ImageStore.pruneEntries' age check.
        this.time = Decoder.clock / 1000L;
    }
}

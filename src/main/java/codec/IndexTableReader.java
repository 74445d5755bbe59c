/*
 * Loads a binary table from a named resource into public arrays of entries, groups and extra
 * shorts, and works out the width and height of the area covered by group 0. load opens the
 * resource, hands the stream to readTable and then closes it. Any read failure stops parsing
 * silently, so fields keep whatever was read before the failure.
 */
package codec;
import app.ResourceLoader;
import java.io.DataInputStream;
import java.io.InputStream;

public final class IndexTableReader {
    private static int[] types;
    public Entry[] entries;
    public Group[] groups;
    public short[] extras;
    public int spanX;
    public int spanY;

    static {
        // Only index 1 is read in this class; it is 0, used as every loop start and as the
        // starting extent.
        types = new int[] {16, 0, 201, 500, 1, -1, 4, 2, 7};
    }

    private void readTable(DataInputStream stream){
        int fromX = types[1];
        int fromY = types[1];
        int toX = types[1];
        int toY = types[1];
        try {
            // The count is a signed byte, so a value above 127 reads as negative and the array
            // allocation throws.
            short c = stream.readByte();
            entries = new Entry[c];
            for (int i = types[1]; i < c; i++) {
                entries[i] = new Entry();
                entries[i].kind = stream.readByte();
                entries[i].width = (short) stream.readUnsignedByte();
                entries[i].height = (short) stream.readUnsignedByte();
                entries[i].depth = (short) stream.readUnsignedByte();
                entries[i].extra = (short) stream.readUnsignedByte();
            }
            short g = stream.readShort();
            groups = new Group[g];
            for (int i = types[1]; i < groups.length; i++) {
                groups[i] = new Group();
                // g is reused for this group's item count; the outer loop bounds on groups.length,
                // so it is unaffected.
                g = stream.readByte();
                groups[i].ids = new short[g];
                groups[i].ranges = new short[g];
                groups[i].flags = new byte[g];
                for (int j = types[1]; j < g; j++) {
                    groups[i].ids[j] = stream.readShort();
                    groups[i].ranges[j] = stream.readShort();
                    groups[i].flags[j] = stream.readByte();
                    // group 0 defines the overall extents
                    if (i == 0) {
                        if (fromX > groups[i].ids[j]) {
                            fromX = groups[i].ids[j];
                        }
                        if (fromY > groups[i].ranges[j]) {
                            fromY = groups[i].ranges[j];
                        }
                        // The flag byte indexes entries; an out-of-range value throws and ends
                        // reading.
                        if (toX < groups[i].ids[j] + entries[groups[i].flags[j]].depth) {
                            toX = groups[i].ids[j] + entries[groups[i].flags[j]].depth;
                        }
                        if (toY < groups[i].ranges[j] + entries[groups[i].flags[j]].extra) {
                            toY = groups[i].ranges[j] + entries[groups[i].flags[j]].extra;
                        }
                        spanX = toX - fromX;
                        spanY = toY - fromY;
                    }
                }
            }
            extras = new short[stream.readShort()];
            for (int i = types[1]; i < extras.length; i++) {
                extras[i] = stream.readShort();
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    public final void load(String s) {
        DataInputStream stream;
        try {
            InputStream stream1 = ResourceLoader.open(s);
            stream = new DataInputStream(stream1);
        } catch (Exception e1) {
            // If the resource cannot be opened, nothing is read and all fields stay unchanged.
            return;
        }
        readTable(stream);
        try {
            stream.close();
        } catch (Exception e1) {
        }
    }

    public static void clears() {}
}

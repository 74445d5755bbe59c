package model;
import java.io.DataInputStream;

public final class ModelReader {
    private static int[] indexTable;

    // Reads the entry table, the groups and the trailing short list; the bounds come from the first group.
    private void readTables(DataInputStream input, byte extra) {
        // All four bounds start from the same indexTable[1] value; i and j only move down, and k
        // and l only move up.
        int i = indexTable[1];
        int j = indexTable[1];
        int k = indexTable[1];
        int l = indexTable[1];
        try {
            byte size = input.readByte();
            entries = new Entry[size];
            for (int i1 = indexTable[1]; i1 < size; i1++) {
                entries[i1] = new Entry();
                entries[i1].kind = input.readByte();

                // the format byte selects unsigned-byte or short values
                if (extra == indexTable[4]) {
                    entries[i1].valueA = (short) input.readUnsignedByte();
                    entries[i1].valueB = (short) input.readUnsignedByte();
                } else {
                    entries[i1].valueA = input.readShort();
                    entries[i1].valueB = input.readShort();
                }

                entries[i1].valueC = (short) input.readUnsignedByte();
                entries[i1].valueD = (short) input.readUnsignedByte();
            }

            // Groups are read after the entries because each item's byte is an index into entries,
            // so it must be below size.
            groups = new Group[input.readShort()];
            for (int i1 = indexTable[1]; i1 < groups.length; i1++) {
                groups[i1] = new Group();
                byte byte1 = input.readByte();
                groups[i1].shortsA = new short[byte1];
                groups[i1].shortsB = new short[byte1];
                groups[i1].bytes = new byte[byte1];
                for (int j1 = indexTable[1]; j1 < byte1; j1++) {
                    groups[i1].shortsA[j1] = input.readShort();
                    groups[i1].shortsB[j1] = input.readShort();
                    groups[i1].bytes[j1] = input.readByte();
                    // Only the first group sets the bounds; for example, an item at 10 with an
                    // entry valueC of 20 pushes k to at least 30.
                    if (i1 == 0) {
                        if (i > groups[i1].shortsA[j1])
                            i = groups[i1].shortsA[j1];
                        if (j > groups[i1].shortsB[j1])
                            j = groups[i1].shortsB[j1];
                        if (k < groups[i1].shortsA[j1] + entries[groups[i1].bytes[j1]].valueC)
                            k = groups[i1].shortsA[j1] + entries[groups[i1].bytes[j1]].valueC;
                        if (l < groups[i1].shortsB[j1] + entries[groups[i1].bytes[j1]].valueD)
                            l = groups[i1].shortsB[j1] + entries[groups[i1].bytes[j1]].valueD;
                        // Width and height are rewritten on every item, so the last item of group
                        // 0 leaves the final values.
                        boundsWidth = k - i;
                        boundsHeight = l - j;
                    }
                }
            }

            extras = new short[input.readShort()];
            for (int i1 = indexTable[1]; i1 < extras.length; i1++) {
                extras[i1] = input.readShort();
            }
        } catch (Exception exception) {
        }
    }
}

package codec;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class CodecTables {
    private static int[] indexTable;

    public final void read(byte[] bytes) {
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        this.readTables(new DataInputStream(stream));
    }

    public final void read(byte[] bytes, byte mode) {
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        this.read(new DataInputStream(stream), mode);
    }

    private static void initIndexTable() {
        indexTable = new int[9];
        CodecTables.indexTable[0] = 16;
        CodecTables.indexTable[1] = 0;
        CodecTables.indexTable[2] = 201;
        CodecTables.indexTable[3] = 500;
        CodecTables.indexTable[4] = 1;
        CodecTables.indexTable[5] = -1;
        CodecTables.indexTable[6] = 4;
        CodecTables.indexTable[7] = 2;
        CodecTables.indexTable[8] = 7;
    }

    public CodecTables() {
        // staticInit must run before any instance is built, or indexTable is still null and this
        // throws NullPointerException; position then starts at indexTable[1], which is 0.
        this.position = indexTable[1];
    }

    /**
     * Each call replaces indexTable with a newly filled array.
     */
    public static void staticInit() {
        CodecTables.initIndexTable();
    }

}

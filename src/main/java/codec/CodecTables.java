/*
 * Parses binary layout data from a byte array into arrays of public records, and works out an
 * overall width and height from the first table or group. Each public read method wraps the bytes
 * in a DataInputStream and passes them on: the one without a mode fills entries, groups, ids and,
 * at higher levels, rows, while the one with a mode fills encoders, tables and codes. Both read a
 * counted list of small records, then counted groups of positioned pieces, then a counted list of
 * codes. Both stop silently at the first failure and keep whatever they had filled. A static
 * lookup array supplies every constant, so class initialization must finish before any instance is
 * built.
 */
package codec;

import app.StringDecoder;
import app.codec2.Static;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class CodecTables {
    private static int[] indexTable;

    /**
     * Despite the shared name, this overload passes the stream to readTables, not to the read
     * method that takes a mode.
     */
    public final void read(byte[] bytes) {
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        this.readTables(new DataInputStream(stream));
    }

    /**
     * A mode of 1 reads each encoder's mode and span as single unsigned bytes; any other value
     * reads them as two-byte shorts.
     */
    public final void read(byte[] bytes, byte mode) {
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        this.read(new DataInputStream(stream), mode);
    }

    /**
     * Index 1 holds 0 and is used as every loop start and every initial bound; index 0 sizes rows
     * and table; indexes 2, 3 and 4 are compared against level, ids and the mode.
     */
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

    /**
     * position starts at 0, taken from the lookup array that the static block has already filled.
     */
    public CodecTables() {
        this.position = indexTable[1];
    }

    /**
     * sizes and indexTable become the same array, so table is sized from index 0, which holds 16.
     */
    public static void staticInit() {
        CodecTables.initIndexTable();
        sizes = indexTable;
    }

    public int versionMajor;
    private int versionMinor;
    public int flags;
    private int bufferSize;
    public int tickCount;
    public int timeoutMs;
    public int retryCount;
    public int maxRetries;
    public int delayMs;
    public int sampleRate;
    private boolean enabledFlag;
    public int gainLevel;
    public int offsetLevel;
    private int lowThreshold;
    private int highThreshold;
    private int mixRatio;
    private boolean readyFlag;
    public boolean strictMode;
    public int chunkSize;
    /**
     * This works only because sizes is set during class initialization, which always completes
     * before instance field initializers run.
     */
    private int[] table = new int[CodecTables.sizes[0]];
    private static int[] sizes;
    public int hashSeed;
    private int checksum;
    public int lastIndex;

    // Register this class, then run the shared static initialization.
    static {
        // regClass runs before staticInit, so the lookup array is still unfilled while it
        // executes.
        Static.regClass(125);
        staticInit();
    }

    public int position;
    /** Level of the data; from 201 on the codes hold animation rows closed by marker codes. */
    public int level;
    public int spanX;
    public int spanY;
    /** Read by read(DataInputStream, byte). */
    public Encoder[] encoders;
    public Table[] tables;
    public short[] codes;
    /** Read by readTables(DataInputStream). */
    public Entry[] entries;
    public Group[] groups;
    public short[] ids;
    /**
     * Sixteen row slots; a marker whose adjusted value falls outside 0 to 15 throws and ends
     * reading.
     */
    public short[][] rows = new short[indexTable[0]][];

/**
 * Encoders must be read first because each piece's flag byte indexes into them when the first
 * table's bounds are computed.
 */
private void read(DataInputStream inStream, byte version) {
        int minX = indexTable[1], minY = indexTable[1];
        int maxX = indexTable[1], maxY = indexTable[1];
        try {
            // Counts are signed bytes, so a count byte above 127 comes out negative, the
            // allocation throws, and every later field stays unset.
            byte encCount = inStream.readByte();
            encoders = new Encoder[encCount];
            for (int i = indexTable[1]; i < encCount; i++) {
                encoders[i] = new Encoder();
                encoders[i].count = inStream.readByte();
                if (version == indexTable[4]) {
                    encoders[i].mode = (short) inStream.readUnsignedByte();
                    encoders[i].span = (short) inStream.readUnsignedByte();
                } else {
                    encoders[i].mode = inStream.readShort();
                    encoders[i].span = inStream.readShort();
                }
                encoders[i].extra = (short) inStream.readUnsignedByte();
                encoders[i].tail = (short) inStream.readUnsignedByte();
            }
            tables = new Table[inStream.readShort()];
            for (int i = indexTable[1]; i < tables.length; i++) {
                tables[i] = new Table();
                byte pieceCount = inStream.readByte();
                tables[i].keys = new short[pieceCount];
                tables[i].offsets = new short[pieceCount];
                tables[i].flags = new byte[pieceCount];
                for (int j = indexTable[1]; j < pieceCount; j++) {
                    tables[i].keys[j] = inStream.readShort();
                    tables[i].offsets[j] = inStream.readShort();
                    tables[i].flags[j] = inStream.readByte();
                    // the extent of the first table gives the overall spans
                    if (i == 0) {
                        // minX and minY start at 0 rather than at the first piece, so when all
                        // coordinates are positive the span is measured from the origin; for
                        // example, keys 3 and 10, with extra 5 on the second piece's encoder,
                        // leave minX at 0 and maxX at 15, giving spanX 15.
                        if (minX > tables[i].keys[j]) minX = tables[i].keys[j];
                        if (minY > tables[i].offsets[j]) minY = tables[i].offsets[j];
                        // The flag byte must be below encCount; an out-of-range flag throws here,
                        // and the spans keep the values computed so far.
                        if (maxX < tables[i].keys[j] + encoders[tables[i].flags[j]].extra)
                            maxX = tables[i].keys[j] + encoders[tables[i].flags[j]].extra;
                        if (maxY < tables[i].offsets[j] + encoders[tables[i].flags[j]].tail)
                            maxY = tables[i].offsets[j] + encoders[tables[i].flags[j]].tail;
                        spanX = maxX - minX;
                        spanY = maxY - minY;
                    }
                }
            }
            codes = new short[inStream.readShort()];
            for (int i = indexTable[1]; i < codes.length; i++) {
                codes[i] = inStream.readShort();
            }
        } catch (Exception ex) {
            // unreadable data leaves what was read so far
        }
    }

    /**
     * Entries are read before groups because each group piece's flag byte indexes entries when the
     * first group's bounds are computed.
     */
    private void readTables(DataInputStream in) {
        int minX = indexTable[1];
        int minY = indexTable[1];
        int maxX = indexTable[1];
        int maxY = indexTable[1];

        try {
            byte numDatas;
            numDatas = in.readByte();

            // Codes.init runs on each call, before any entry is read.
            Codes.init();

            entries = new Entry[numDatas];


            for ( int i = indexTable[1]; i < numDatas; i++ ) {
                entries[i] = new Entry();

                entries[i].kind = in.readByte();
                entries[i].width = (short) in.readUnsignedByte();
                entries[i].height = (short) in.readUnsignedByte();
                entries[i].depth = (short) in.readUnsignedByte();
                entries[i].extra = (short) in.readUnsignedByte();
            }



            short numTables;
            numTables = in.readShort();

            groups = new Group[numTables];


            for ( int i = indexTable[1]; i < numTables; i++ ) {
                groups[i] = new Group();

                byte pieceCount;
                pieceCount = in.readByte();

                groups[i].ids = new short[pieceCount];
                groups[i].ranges = new short[pieceCount];
                groups[i].flags = new byte[pieceCount];

                for ( int j = indexTable[1]; j < pieceCount; j++ ) {
                    groups[i].ids[j] = in.readShort();

                    groups[i].ranges[j] = in.readShort();

                    groups[i].flags[j] = in.readByte();


                    // bounds are measured on the first group only
                    if ( i == 0 ) {
                        if ( minX > groups[i].ids[j]) minX = groups[i].ids[j];
                        if ( minY > groups[i].ranges[j]) minY = groups[i].ranges[j];
                        // Here each piece is extended by its entry's depth and extra, whereas the
                        // encoder path uses extra and tail.
                        if ( maxX < groups[i].ids[j] + entries[groups[i].flags[j]].depth ) maxX = groups[i].ids[j] + entries[groups[i].flags[j]].depth;
                        if ( maxY < groups[i].ranges[j] + entries[groups[i].flags[j]].extra ) maxY = groups[i].ranges[j] + entries[groups[i].flags[j]].extra;

                        spanX = maxX - minX;
                        spanY = maxY - minY;
                    }
                }

            }

            short numCodes;
            numCodes = in.readShort();

            ids = new short[numCodes];

            // Below a level of 201 the codes are stored exactly as read, with no grouping into
            // rows.
            if ( level >= indexTable[2] ) {

                short[] codeRun = new short[numCodes];
                int count = indexTable[1];

                String extras = "";
                int plainCodeRead = indexTable[1];

                for ( int i = indexTable[1]; i < numCodes; i++ ) {
                    short id = in.readShort();

                    extras += id + StringDecoder.decode("44");

                    ids[i] = id;

                    // a code below the threshold closes the collected run into a row
                    if ( id + indexTable[3] < indexTable[3] ) {
                        short markerRow = (short) Codes.adjust(id + indexTable[3]);
                        rows[markerRow] = new short[count];
                        System.arraycopy(codeRun, indexTable[1], rows[markerRow], indexTable[1], count);
                        count = indexTable[1];
                    } else {
                        codeRun[count++] = id;
                        plainCodeRead = indexTable[4];
                    }
                }

                // Only when no non-negative code was read is the remaining run copied into row 0.
                if (plainCodeRead == 0 ) {
                    rows[indexTable[1]] = new short[count];
                    System.arraycopy(codeRun, indexTable[1], rows[indexTable[1]], indexTable[1], count);

                }
            } else {
                for ( int i = indexTable[1]; i < numCodes; i++ ) {
                    ids[i] = in.readShort();
                }
            }

        } catch ( Exception e ) {
            // malformed data is ignored
        }
    }
}

package codec2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class Codec2Reader {


    /**
     * Reads straight from the given array, with no copy.
     */
    public final void parse(byte[] bArr) {
        read(new DataInputStream(new ByteArrayInputStream(bArr)));
    }

    public final void parse(byte[] bArr, byte b) {
        parse(new DataInputStream(new ByteArrayInputStream(bArr)), b);
    }

    public Codec2Reader() {
        // indexTable stays null until cinitclone() runs, so building a reader before that call
        // throws NullPointerException.
        this.index = indexTable[1];
    }

    private static int[] indexTable;

    // Constant table computed at class initialization
    private static void fillIndexTable() {
        indexTable = new int[9];
        indexTable[0] = 0x86 ^ 0x96;
        indexTable[1] = (0xc3 ^ 0x9a ^ (0x60 ^ 0x6e)) & (22 + 108 - 2 + 90 ^ 125 + 52 - 90 + 54 ^ -" ".length());
        indexTable[2] = (0x77 ^ 0x2a) + (0xe9 ^ 0xa2) - (0xbe ^ 0x89) + (0xeb ^ 0xb3);
        indexTable[3] = -(~0x1169 & 0x7f6b) & (~8 & 0x6ffd);
        indexTable[4] = " ".length();
        indexTable[5] = -" ".length();
        indexTable[6] = 0x7c ^ 0x78;
        indexTable[7] = "  ".length();
        indexTable[8] = 0x2e ^ 0x55 ^ (0x28 ^ 0x54);
    }

    /**
     * Must run before any Codec2Reader is constructed; each call replaces the table with a new
     * array.
     */
    public static void cinitclone() {
        fillIndexTable();
    }
}

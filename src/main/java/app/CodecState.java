/*
 * Holds the mutable state of one codec step in public fields, plus a private static table of
 * integer constants that the methods and most field initializers index instead of using literals.
 * The static initializer registers the class with Static and then fills the table through
 * initClass, so the table exists before any instance field initializer or method reads it. Callers
 * set fields directly or through setValues, then query the state with scan, which looks through
 * slots, and check, which tests head's category. load hands the whole object to Frame.apply and
 * keeps the result in width.
 */
package app;

import app.codec2.Static;

public final class CodecState {

    public int offset;
    public boolean flag;
    public byte mode;
    public Node next;
    public int count;
    public Definition head;
    public long stamp;
    public int level;
    /**
     * This initializer reads intArray, which works because class initialization has already filled
     * the table. found, bias, sample and the four int fields below start from table entries 0 or
     * 1, not from Java defaults.
     */
    public boolean found = intArray[1] != 0;
    public byte bias = (byte) intArray[0];
    public String text = "";
    public short sample = (short) intArray[0];
    public int first = intArray[0];
    public int second = intArray[0];
    public int third = intArray[0];
    public int fourth = intArray[0];
    /**
     * Searched by scan, which skips null entries. The array itself must be set before scan is
     * called.
     */
    public Slot[] slots;
    public int tag;
    public int extra;
    public int span;
    public int width;
    public int depth;
    public int size;
    public boolean ready;
    /**
     * Filled once by initIntArray with 66 entries and never resized. Every index used elsewhere
     * must stay below that length.
     */
    private static int[] intArray;

    static {
        // intArray is still null during this call, because initClass runs only after it returns.
        Static.regClass(167);
        initClass();
    }

    public CodecState() {
        // Builds a local array sized by intArray[2] and fills it with index and value pairs taken
        // from the table. Each index entry must be below that size, or the constructor throws
        // ArrayIndexOutOfBoundsException.
        int[] values = new int[intArray[2]];
        values[intArray[3]] = intArray[4];
        values[intArray[5]] = intArray[4];
        values[intArray[6]] = intArray[7];
        values[intArray[8]] = intArray[7];
        values[intArray[9]] = intArray[10];
        values[intArray[11]] = intArray[12];
        values[intArray[13]] = intArray[14];
        values[intArray[15]] = intArray[16];
        values[intArray[17]] = intArray[18];
        values[intArray[19]] = intArray[20];
        values[intArray[21]] = intArray[22];
        values[intArray[23]] = intArray[24];
        values[intArray[25]] = intArray[26];
        values[intArray[27]] = intArray[28];
        // rows has intArray[5] slots and is filled at positions intArray[1], intArray[30],
        // intArray[32], intArray[34] and intArray[3]. Each of those rows holds intArray[6]
        // entries.
        int[][] rows = new int[intArray[5]][];
        int rowIndex = intArray[1];
        int[] firstRow = new int[intArray[6]];
        firstRow[intArray[1]] = intArray[29];
        firstRow[intArray[30]] = intArray[31];
        firstRow[intArray[32]] = intArray[33];
        firstRow[intArray[34]] = intArray[35];
        firstRow[intArray[3]] = intArray[36];
        firstRow[intArray[5]] = intArray[37];
        rows[rowIndex] = firstRow;
        rowIndex = intArray[30];
        int[] secondRow = new int[intArray[6]];
        secondRow[intArray[1]] = intArray[38];
        secondRow[intArray[30]] = intArray[39];
        secondRow[intArray[32]] = intArray[40];
        secondRow[intArray[34]] = intArray[41];
        secondRow[intArray[3]] = intArray[42];
        secondRow[intArray[5]] = intArray[43];
        rows[rowIndex] = secondRow;
        rowIndex = intArray[32];
        int[] spareRow = new int[intArray[6]];
        spareRow[intArray[1]] = intArray[44];
        spareRow[intArray[30]] = intArray[45];
        spareRow[intArray[32]] = intArray[46];
        spareRow[intArray[34]] = intArray[47];
        spareRow[intArray[3]] = intArray[48];
        spareRow[intArray[5]] = intArray[49];
        rows[rowIndex] = spareRow;
        rowIndex = intArray[34];
        int[] workRow = new int[intArray[6]];
        workRow[intArray[1]] = intArray[50];
        workRow[intArray[30]] = intArray[51];
        workRow[intArray[32]] = intArray[52];
        workRow[intArray[34]] = intArray[53];
        workRow[intArray[3]] = intArray[54];
        workRow[intArray[5]] = intArray[55];
        rows[rowIndex] = workRow;
        rowIndex = intArray[3];
        workRow = new int[intArray[6]];
        workRow[intArray[1]] = intArray[56];
        workRow[intArray[30]] = intArray[57];
        workRow[intArray[32]] = intArray[58];
        workRow[intArray[34]] = intArray[59];
        workRow[intArray[3]] = intArray[60];
        workRow[intArray[5]] = intArray[61];
        rows[rowIndex] = workRow;
        spareRow = new int[intArray[6]];
        spareRow[intArray[1]] = intArray[32];
        spareRow[intArray[30]] = intArray[30];
        spareRow[intArray[32]] = intArray[30];
        spareRow[intArray[34]] = intArray[30];
        spareRow[intArray[3]] = intArray[30];
        spareRow[intArray[5]] = intArray[30];
    }

    public static void initClass() {
        initIntArray();
    }

    /**
     * Overwrites the four fields together, keeping each argument exactly as passed, with no range
     * checks.
     */
    public final void setValues(int first, int second, int third, int fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public final boolean scan() {
        // A null slots array throws NullPointerException here, at the length check, before any
        // element is read.
        for(int i = intArray[1]; i < this.slots.length; ++i) {
            Slot slot;
            // The assignment inside the condition reads each element once. Null entries are
            // skipped, but a non-null slot with a null target throws NullPointerException. The
            // first slot whose target.kind equals intArray[62] ends the search and returns true,
            // since intArray[30] is " ".length(), which is 1.
            if ((slot = this.slots[i]) != null && slot.target.kind == intArray[62]) {
                return intArray[30] != 0;
            }
        }
        // Reached when no slot matches, including when slots is empty. The result is intArray[1]
        // != 0.
        return intArray[1] != 0;
    }

    private static void initIntArray() {
        // Sized to 66 so that indices 0 through 65 exist. Each entry comes from a constant
        // arithmetic or bitwise expression, evaluated once at class initialization.
        intArray = new int[66];
        intArray[0] = -" ".length();
        intArray[1] = (131 + 3 - -55 + 24 ^ 107 + 24 - 125 + 151) & (0x68 ^ 0x29 ^ (0x51 ^ 0x58) ^ -" ".length());
        intArray[2] = 0x8a ^ 0x98;
        intArray[3] = 0x47 ^ 0x28 ^ (0x4e ^ 0x25);
        intArray[4] = -(~0x29a8 & 0x39bb) & (~0x44e4 & 0x97fff);
        intArray[5] = 0x80 ^ 0x85;
        intArray[6] = 0x9f ^ 0x99;
        intArray[7] = ~0x4900 & 0xa790a;
        intArray[8] = 0x84 ^ 0xa1 ^ (0x76 ^ 0x54);
        intArray[9] = 0x90 ^ 0x98;
        intArray[10] = ~0x456d & 0x33576d;
        intArray[11] = 100 + 69 - 154 + 114 ^ 81 + 34 - -3 + 18;
        intArray[12] = -(~0x3342 & 0x37cf) & (~0x2813 & 0x333d9f);
        intArray[13] = 0x34 ^ 0 ^ (0x26 ^ 0x18);
        intArray[14] = -(~0x23a0 & 0x63f3) & (~0x2209 & 0x40775b);
        intArray[15] = 0x9e ^ 0x95;
        intArray[16] = ~0x655f & 0x4d7f5f;
        intArray[17] = 0x4d ^ 0x41;
        intArray[18] = -(~0x3e18 & 0x7f5d) & (~0x2888 & 0x3269ff);
        intArray[19] = 0x1c ^ 5 ^ (0x64 ^ 0x70);
        intArray[20] = -(~0x262a & 0x7eef) & (~0x100 & 0x3c59f7);
        intArray[21] = 0x1b ^ 0x15;
        intArray[22] = ~0x2a80 & 0x462ab3;
        intArray[23] = 24 + 89 - -17 + 44 ^ 89 + 23 - 107 + 156;
        intArray[24] = ~0xce4 & 0x4d0cec;
        intArray[25] = 0x5c ^ 0x4b ^ (0x1c ^ 0x1b);
        intArray[26] = -(~0x41c & 0x7fdd) & (~0x30 & 0x667bfa);
        intArray[27] = 0x76 ^ 0x4a ^ (0xb3 ^ 0x9e);
        intArray[28] = -(~0x883 & 0x3af7) & (~0x808 & 0x337e7b);
        intArray[29] = -(~0x1562 & 0x3763) & (~0x400 & 0x6eff);
        intArray[30] = " ".length();
        intArray[31] = -(~0x16c0 & 0x3edb) & (~0x600 & 0x6fff);
        intArray[32] = "  ".length();
        intArray[33] = -(~0x60d1 & 0x65f3) & (~0x12 & 0x3fff);
        intArray[34] = "   ".length();
        intArray[35] = -(0x99 ^ 0x94) & (~0x4440 & 0x77ff);
        intArray[36] = ~0x5042 & 0x7bdb;
        intArray[37] = ~0x486a & 0x6cea;
        intArray[38] = -(~0x5b1 & 0xdff) & (~0x44a0 & 0xffed);
        intArray[39] = -(~0x4110 & 0x6135) & (~0x4ca & 0xbdee);
        intArray[40] = ~0x6da & 0x86da;
        intArray[41] = -(~0x6203 & 0x7247) & (~0x180 & 0x77c3);
        intArray[42] = ~0x3267 & 0x7f67;
        intArray[43] = ~0x42c & 0x372c;
        intArray[44] = ~0x12 & 0xff7f12;
        intArray[45] = -(~0x1118 & 0x199e) & (~0x402 & 0xe57f87);
        intArray[46] = ~0x19ef & 0xcc7fef;
        intArray[47] = -(~0x930 & 0x2b71) & (~0x3e & 0xb37b7e);
        intArray[48] = -(~0x2020 & 0x213e) & (~0x2a2 & 0x994fbf);
        intArray[49] = -(~0x684 & 0x2ffd) & (~0 & 0x806978);
        intArray[50] = -(~0x119a & 0x799b) & (~0x1600 & 0xce7eff);
        intArray[51] = ~0x7e12 & 0xb87ef7;
        intArray[52] = ~0x5801 & 0xa358cd;
        intArray[53] = ~0x184c & 0x8f18ff;
        intArray[54] = -(~0x448 & 0x766f) & (~0xc40 & 0x7a7eff);
        intArray[55] = -(~0x41c2 & 0x45fa) & (~0x4b08 & 0x664fbf);
        intArray[56] = ~0x3f42 & 0xff3f5b;
        intArray[57] = -(~0x1014 & 0x3cfd) & (~0x5000 & 0xe57cff);
        intArray[58] = -(~0x1d95 & 0x3fd7) & (~0x50a2 & 0xcc72f7);
        intArray[59] = -(~0x80 & 0x5f8d) & (~0xe0 & 0xb35ffe);
        intArray[60] = ~0x6760 & 0x99676f;
        intArray[61] = -(~0x70c8 & 0x77fb) & (~0x1080 & 0x8017bf);
        intArray[62] = 0xe6 ^ 0xb1;
        intArray[63] = 0x41 ^ 0x1e ^ 73 + 45 - 88 + 97;
        intArray[64] = 0x73 ^ 0x50;
        intArray[65] = 0x91 ^ 0x9e ^ (0x7c ^ 0x64);
    }

    /**
     * True when head.category lies in the half-open range from intArray[1] to intArray[6], or equals
     * one of the entries 63, 64, 15 or 65. Otherwise false. Needs a non-null head.
     */
    public final boolean check() {
        // Because || short-circuits, the range test runs first and the equality tests run only if
        // it fails. head is dereferenced again on each comparison that is reached.
        if (this.head.category >= intArray[1] && this.head.category < intArray[6] || this.head.category == intArray[63] || this.head.category == intArray[64] || this.head.category == intArray[15] || this.head.category == intArray[65]) {
            return intArray[30] != 0;
        } else {
            return intArray[1] != 0;
        }
    }

    public final void load() {
        // Replaces width with whatever Frame.apply returns for this object, discarding the
        // previous width.
        this.width = Frame.apply(this);
    }

    /**
     * Has an empty body, so calling it changes no state.
     */
    public static void clears() {}
}

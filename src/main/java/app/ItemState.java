/*
 * Holds one item's mutable state in public fields, with a shared static int table `values` that
 * every instance reads for its constants. The static block registers the class and fills that
 * table. The constructor then sets default dimensions and flags from it. After construction,
 * `init()` fetches a holder id and `setValues` can replace the four dimensions. `hasMatch` and
 * `isReady` answer yes/no questions about the `nodes` array and the `definition` by comparing
 * against fixed table entries.
 */
package app;

import app.codec2.Static;

public final class ItemState {

    public Node[] nodes;

    public int holder;

    public int offset;

    public int width;

    public int height;

    public int span;

    public int bias;

    /**
     * Field initializers run before the constructor body, so `values` must already be filled here;
     * `values[0]` is -1, giving `level` -1.
     */
    public short level = (short) values[0];

    public int index;

    public byte mark;

    public int rank;

    public boolean visible;

    public String label;

    public int gap;

    public boolean ready;

    public int extent;

    public int depth;

    public int pivot;

    public int cursor;

    public byte code;

    public long stamp;

    public boolean active;

    public Owner owner;

    public Definition definition;

    // Shared constant table, filled once by initValues()
    private static int[] values;

    /**
     * Sets `code`, `width`, `height`, `span` and `bias` to `values[0]` (-1), `visible` to false
     * because `values[1]` is 0, and `label` to the empty string; `holder`, `nodes`, `owner` and
     * `definition` keep their Java defaults.
     */
    public ItemState() {
        this.code = (byte) values[0];
        this.visible = values[1] != 0;
        this.label = "";
        this.width = values[0];
        this.height = values[0];
        this.span = values[0];
        this.bias = values[0];
        // Colour and row tables are built here but never kept
        int[] palette = new int[values[2]];
        // The palette has `values[2]` = 18 slots and writes reach only indices 4 through 17, so
        // slots 0 to 3 stay 0, while pairs 4/5 and 6/7 each share one value.
        palette[values[3]] = values[4];
        palette[values[5]] = values[4];
        palette[values[6]] = values[7];
        palette[values[8]] = values[7];
        palette[values[9]] = values[10];
        palette[values[11]] = values[12];
        palette[values[13]] = values[14];
        palette[values[15]] = values[16];
        palette[values[17]] = values[18];
        palette[values[19]] = values[20];
        palette[values[21]] = values[22];
        palette[values[23]] = values[24];
        palette[values[25]] = values[26];
        palette[values[27]] = values[28];
        // `rows` has `values[5]` = 5 slots; `first` through `fifth` resolve to indices 0 to 4, and
        // each row has `values[6]` = 6 entries filled at indices 0 to 5 through `values[1]`,
        // `[30]`, `[32]`, `[34]`, `[3]` and `[5]`.
        int[][] rows = new int[values[5]][];
        int first = values[1];
        int[] firstRow = new int[values[6]];
        firstRow[values[1]] = values[29];
        firstRow[values[30]] = values[31];
        firstRow[values[32]] = values[33];
        firstRow[values[34]] = values[35];
        firstRow[values[3]] = values[36];
        firstRow[values[5]] = values[37];
        rows[first] = firstRow;
        int second = values[30];
        int[] secondRow = new int[values[6]];
        secondRow[values[1]] = values[38];
        secondRow[values[30]] = values[39];
        secondRow[values[32]] = values[40];
        secondRow[values[34]] = values[41];
        secondRow[values[3]] = values[42];
        secondRow[values[5]] = values[43];
        rows[second] = secondRow;
        int third = values[32];
        int[] thirdRow = new int[values[6]];
        thirdRow[values[1]] = values[44];
        thirdRow[values[30]] = values[45];
        thirdRow[values[32]] = values[46];
        thirdRow[values[34]] = values[47];
        thirdRow[values[3]] = values[48];
        thirdRow[values[5]] = values[49];
        rows[third] = thirdRow;
        int fourth = values[34];
        int[] fourthRow = new int[values[6]];
        fourthRow[values[1]] = values[50];
        fourthRow[values[30]] = values[51];
        fourthRow[values[32]] = values[52];
        fourthRow[values[34]] = values[53];
        fourthRow[values[3]] = values[54];
        fourthRow[values[5]] = values[55];
        rows[fourth] = fourthRow;
        int fifth = values[3];
        int[] fifthRow = new int[values[6]];
        fifthRow[values[1]] = values[56];
        fifthRow[values[30]] = values[57];
        fifthRow[values[32]] = values[58];
        fifthRow[values[34]] = values[59];
        fifthRow[values[3]] = values[60];
        fifthRow[values[5]] = values[61];
        rows[fifth] = fifthRow;
        // Tracing the table, `spare` ends up as {2, 1, 1, 1, 1, 1}.
        int[] spare = new int[values[6]];
        spare[values[1]] = values[32];
        spare[values[30]] = values[30];
        spare[values[32]] = values[30];
        spare[values[34]] = values[30];
        spare[values[3]] = values[30];
        spare[values[5]] = values[30];
    }

    public final void init() {
        // Passes this instance and stores the returned int; until this runs, `holder` stays 0
        // because the constructor never sets it.
        this.holder = Holder.assign(this);
    }

    /**
     * Overwrites the four dimensions the constructor set to -1, with no range check, so any int
     * including negatives is stored as given.
     */
    public final void setValues(int width, int height, int span, int bias) {
        this.width = width;
        this.height = height;
        this.span = span;
        this.bias = bias;
    }

    public final boolean hasMatch() {
        // Skips null slots and returns true at the first node whose `holder.type` equals
        // `values[62]` (87); an empty array or no match returns false, since `values[1]` is 0.
        // `nodes` and each non-null node's `holder` must be non-null or a NullPointerException is
        // thrown.
        for (int i = values[1]; i < this.nodes.length; i++) {
            Node node;
            if ((node = this.nodes[i]) != null && node.holder.type == values[62]) {
                return values[30] != 0;
            }
        }
        return values[1] != 0;
    }

    public final boolean isReady() {
        // True for categories 0 to 5 (the upper bound `values[6]` = 6 is exclusive) and for 32,
        // 35, 11 and 23; for example, category 6 gives false and 11 gives true. `definition` must
        // be non-null.
        if ((this.definition.category >= 0 && this.definition.category < values[6])
            || this.definition.category == values[63] || this.definition.category == values[64]
            || this.definition.category == values[15] || this.definition.category == values[65]) {
            return values[30] != 0;
        }
        return values[1] != 0;
    }

    static {
        // initValues must finish before any instance exists, because field initializers, the
        // constructor and both predicates read values, and it stays null until initClass returns.
        Static.regClass(0xA7);
        initClass();
    }

    public static void initClass() {
        // Each call swaps in a newly filled array; instances built earlier keep the field values
        // they already copied.
        initValues();
    }

    private static void initValues() {
        // Sixty-six slots, each assigned below; the highest index read anywhere in the class is
        // 65.
        values = new int[66];
        values[0] = -1;
        values[1] = 0;
        values[2] = 18;
        values[3] = 4;
        values[4] = 0x092b09;
        values[5] = 5;
        values[6] = 6;
        values[7] = 0x0a300a;
        values[8] = 7;
        values[9] = 8;
        values[10] = 0x331200;
        values[11] = 9;
        values[12] = 0x331100;
        values[13] = 10;
        values[14] = 0x401500;
        values[15] = 11;
        values[16] = 0x4d1a00;
        values[17] = 12;
        values[18] = 0x320033;
        values[19] = 13;
        values[20] = 0x3c0033;
        values[21] = 14;
        values[22] = 0x460033;
        values[23] = 15;
        values[24] = 0x4d0008;
        values[25] = 16;
        values[26] = 0x66000a;
        values[27] = 17;
        values[28] = 0x334400;
        values[29] = 0x48ff;
        values[30] = 1;
        values[31] = 0x41e5;
        values[32] = 2;
        values[33] = 0x3acc;
        values[34] = 3;
        values[35] = 0x33b3;
        values[36] = 0x2b99;
        values[37] = 0x2480;
        values[38] = 0xb300;
        values[39] = 0x9900;
        values[40] = 0x8000;
        values[41] = 0x6600;
        values[42] = 0x4d00;
        values[43] = 0x3300;
        values[44] = 0xff7f00;
        values[45] = 0xe57300;
        values[46] = 0xcc6600;
        values[47] = 0xb35900;
        values[48] = 0x994c00;
        values[49] = 0x804000;
        values[50] = 0xce00ff;
        values[51] = 0xb800e5;
        values[52] = 0xa300cc;
        values[53] = 0x8f00b3;
        values[54] = 0x7a0099;
        values[55] = 0x660080;
        values[56] = 0xff0019;
        values[57] = 0xe50017;
        values[58] = 0xcc0014;
        values[59] = 0xb30012;
        values[60] = 0x99000f;
        values[61] = 0x80000d;
        values[62] = 87;
        values[63] = 32;
        values[64] = 35;
        values[65] = 23;
    }

    /**
     * The body is empty, so calling it changes neither `values` nor any instance.
     */
    public static void clears() {
    }
}

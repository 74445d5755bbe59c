package codec;

public final class IntCodec {

    public IntCodec() {
        vertical = constants[1]
                != 0;
    }
    private static int[] constants;

    // Fills the shared constant table used by the class.
    private static void initConstants() {
        constants = new int[15];
        constants[0] = "   ".length();
        constants[1] = " ".length();
        constants[2] = (0x5f ^ 0x49) & ~(0x89 ^ 0x9f);
        constants[3] = -" ".length();
        constants[4] = 0x4c ^ 0xb ^ (0xd8 ^ 0x9a);
        constants[5] = -(-(~0x788 & 0x7f9c) & (~0x404 & 0x7fff));
        constants[6] = "  ".length();
        constants[7] = 15 + 35 - -98 + 36 ^ 142 + 134 - 205 + 101;
        constants[8] = 0xac ^ 0xa6;
        constants[9] = -(0x29 ^ 0x23);
        constants[10] = 0x6e ^ 0x59 ^ (0x6c ^ 0x3f);
        constants[11] = 0x14 ^ 0x35 ^ (0x65 ^ 0x4d);
        constants[12] = -(0x47 ^ 7 ^ (0x9a ^ 0xbe));
        constants[13] = 0x5f ^ 0x17 ^ (0xf3 ^ 0xbf);
        constants[14] = 0 ^ 0xf;
    }

    // Moves the offset so that the given position sits in the middle of the view,
    // kept within the scroll range.
    public final void adjustWithinRange(int value) {
        if(vertical) {
        // Centres the item by backing off half the leftover space; constants[6] is two. With value
        // 500, viewLength 300 and itemLength 20, offset is 500 - 280 / 2 = 360.
        offset = value
                - (viewLength
                - itemLength)
                / constants[6];
        if(offset < 0) {
            offset = constants[2];
        }
        if(offset > maxOffset) {
            offset = maxOffset;
            return;
        }
        }else{
        crossOffset = value
                - (crossViewLength
                - itemLength)
                / constants[6];
        if(crossOffset < 0) {
            crossOffset = constants[2];
        }
        if(crossOffset > 0) {
            crossOffset = constants[2];
        }
        }
        }

    public final void configure(int count, int itemLength, int x, int y, int crossViewLength, int viewLength) {
        this.x = x;
        this.y = y;
        this.itemLength = itemLength;
        this.crossViewLength = crossViewLength;
        this.viewLength = viewLength;
        vertical = constants[1]
                != 0;
        step = constants[1];
        // Scroll range is the content length beyond the view. With 50 items of 20 and viewLength
        // 300, maxOffset is 700.
        maxOffset = count
                * itemLength - viewLength;
        // Content shorter than the view gives a negative range, so it is raised to the lower
        // bound.
        if(maxOffset < 0) {
            maxOffset = constants[2];
        }
    }
}

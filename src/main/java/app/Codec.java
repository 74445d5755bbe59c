/*
 * Drives a touch-scrolled list or grid from shared pointer state held in Decoder. decodeSecond
 * runs once per input tick: a press inside the view starts a drag, later ticks move the content,
 * and a release is sorted into a tap, a long-press follow-up or a fling. advance runs once per
 * frame: it carries a fling forward and eases the drawn position toward the target. configure sets
 * the geometry that both methods read. Handling a release clears Decoder.released, so the next
 * caller does not see it again.
 */
package app;

import app.main.Decoder;

public final class Codec {
    /**
     * Filled once by loadTables from the static block; the field initializers of selectedIndex and
     * history read it, and class initialization finishes before any instance exists.
     */
    private static int[] tables;

    static {
        initClass();
    }

    /** Whether the list scrolls along x (the axis with a range); the other axis stays at 0. */
    boolean horizontal;
    /**
     * The view rectangle, passed to Decoder.hitTest and subtracted from the pointer to get a
     * position inside the view.
     */
    int viewLeft;
    int viewTop;
    int viewWidth;
    int viewHeight;
    /**
     * Length of one item along the scroll axis; the selection maths divides by it, so it must be
     * non-zero before a tap or long press.
     */
    int itemSize;
    /** Rows per column of a grid; a line of items when it is 0 or 1. */
    public int columns;
    /** The target scroll position, kept within 0..maxScrollX. */
    int scrollX;
    int scrollY;
    /**
     * Set by configure to the content length minus the view length, never below 0.
     */
    int maxScrollX;
    /** What is drawn: it follows the pointer while dragging and eases to the target otherwise. */
    public int rawScrollX;
    public int rawScrollY;
    /** The fling speed, in hundredths of a unit per tick. */
    int velocity;
    /** The item chosen by a tap or a long press, -1 when none. */
    public int selectedIndex = tables[3];
    private int step;
    /**
     * Set when a press starts inside the view and cleared on release; while it is set, advance
     * neither flings nor eases.
     */
    private boolean dragging;
    /**
     * Records that the press began during a fling; it blocks tap, long-press selection and a new
     * fling on the following release.
     */
    private boolean stoppedFling;
    /**
     * Pointer position on the scroll axis when the press began; it is replaced by tables[5] once
     * an item is chosen, so the long press fires only once.
     */
    private int pressStart;
    /**
     * Ticks the current drag has lasted, compared with tables[4] to detect a long press.
     */
    private int holdTicks;
    /** The pointer position of the last ticks, newest first. */
    private final int[] history = new int[tables[0]];
    /**
     * Fixed-point catch-up state: the sums keep the fractional remainder between frames.
     */
    private int carry;
    private int sum;
    private int carryX;
    private int sumX;

    /** What one input tick returns. */
    public static final class Result {
    }

    /**
     * Handles one input tick for whichever axis horizontal picks, using the pointer coordinate on
     * that axis for drag and history and adding both coordinates only for grid hits.
     */
    public final Codec.Result decodeSecond() {
        if (horizontal) {
            int i = viewTop;
            int i1 = viewLeft;
            int i2 = viewWidth;
            int i3 = viewHeight;
            if (Decoder.pressed) {
                if (!dragging && Decoder.hitTest(i1, i, i2, i3)) {
                    // Seeding every slot with the current position makes the first deltas zero, so
                    // an old position cannot cause a jump or a fling.
                    for (int i4 = tables[2]; i4 < history.length; i4++) {
                        history[i4] = Decoder.pointerX;
                    }
                    pressStart = Decoder.pointerX;
                    // Enters the drag state that the else-if branch continues on later ticks.
                    dragging = tables[1] != 0;
                    selectedIndex = tables[3];
                    // a press that interrupts a running fling never selects an item
                    stoppedFling = velocity != 0 ? (tables[1] & 1) != 0 : (tables[2] & 1) != 0;
                    velocity = tables[2];
                } else if (dragging) {
                    holdTicks += tables[1];
                    // held in place long enough: select the item under the pointer
                    if (holdTicks > tables[4] && pressStart == Decoder.pointerX && !stoppedFling) {
                        pressStart = tables[5];
                        if (columns > tables[1]) {
                            // The x offset gives the column and the y offset the row. With
                            // itemSize 20, scroll 0, offsets 45 and 30 and columns 4, the index is
                            // 2 * 4 + 1 = 9.
                            int i4 = (scrollX + Decoder.pointerX - i1) / itemSize;
                            int i5 = (scrollY + Decoder.pointerY - i) / itemSize;
                            selectedIndex = i4 * columns + i5;
                        } else {
                            selectedIndex = (scrollX + Decoder.pointerX - i1) / itemSize;
                        }
                    }
                    int i4;
                    // Any movement since the last tick cancels a selection made by the long press.
                    if ((i4 = Decoder.pointerX - history[tables[2]]) != 0 && selectedIndex != tables[3]) {
                        selectedIndex = tables[3];
                    }
                    // Shifts each entry one slot older, dropping the oldest, before the newest
                    // position goes in front.
                    for (int i5 = history.length - tables[1]; i5 > 0; i5--) {
                        history[i5] = history[i5 - tables[1]];
                    }
                    history[tables[2]] = Decoder.pointerX;
                    // The target moves against the pointer and is clamped. rawScrollX is not
                    // clamped, so the drawn content can overshoot an edge.
                    scrollX -= i4;
                    if (scrollX < 0) {
                        scrollX = tables[2];
                    }
                    if (scrollX > maxScrollX) {
                        scrollX = maxScrollX;
                    }
                    // past either edge the content follows the pointer at reduced speed
                    if (rawScrollX < 0 || rawScrollX > maxScrollX) {
                        i4 /= tables[6];
                    }
                    rawScrollX -= i4;
                }
            }
            // A release ends the drag. Only a release that follows a drag is handled here.
            if (Decoder.released && dragging) {
                int i4 = Decoder.pointerX - history[tables[2]];
                Decoder.released = tables[2] != 0;
                // A tap has a small last-tick movement and a small total travel from pressStart.
                // Syncing scrollX to rawScrollX makes the index match what is drawn.
                if (MathUtil.abs(i4) < tables[7]
                        && MathUtil.abs(Decoder.pointerX - pressStart) < tables[7]
                        && !stoppedFling) {
                    velocity = tables[2];
                    scrollX = rawScrollX;
                    pressStart = tables[5];
                    if (columns > tables[1]) {
                        int i5 = (scrollX + Decoder.pointerX - i1) / itemSize;
                        int i6 = (scrollY + Decoder.pointerY - i) / itemSize;
                        selectedIndex = i5 * columns + i6;
                    } else {
                        selectedIndex = (scrollX + Decoder.pointerX - i1) / itemSize;
                    }
                    holdTicks = tables[2];
                } else if (selectedIndex != tables[3] && holdTicks > tables[4]) {
                    holdTicks = tables[2];
                } else if (selectedIndex == tables[3] && !stoppedFling) {
                    // After an overshoot the target snaps to the edge it passed, and advance eases
                    // the drawn position back.
                    if (rawScrollX < 0) {
                        scrollX = tables[2];
                    } else if (rawScrollX > maxScrollX) {
                        scrollX = maxScrollX;
                    } else {
                        int i5;
                        int i6;
                        // fling speed from the last three pointer movements, clamped
                        if ((i5 = Decoder.pointerX - history[tables[2]]
                                + (history[tables[2]] - history[tables[1]])
                                + (history[tables[1]] - history[tables[6]])) > tables[8]) {
                            i6 = tables[8];
                        } else if (i5 < tables[9]) {
                            i6 = tables[9];
                        } else {
                            i6 = tables[2];
                        }
                        // Negated because the scroll moves against the pointer, and scaled by
                        // tables[10] to the units that advance divides back out.
                        velocity = -i6 * tables[10];
                    }
                }
                // Every release case leaves the drag state and clears the hold count.
                dragging = tables[2] != 0;
                holdTicks = tables[2];
                Decoder.released = tables[2] != 0;
            }
            return new Codec.Result();
        }
        // Vertical path: the same steps as above, on pointerY and scrollY, with no grid case.
        int i = viewTop;
        int i1 = viewLeft;
        int i2 = viewWidth;
        int i3 = viewHeight;
        if (Decoder.pressed) {
            if (!dragging && Decoder.hitTest(i1, i, i2, i3)) {
                for (int i4 = tables[2]; i4 < history.length; i4++) {
                    history[i4] = Decoder.pointerY;
                }
                pressStart = Decoder.pointerY;
                dragging = tables[1] != 0;
                selectedIndex = tables[3];
                stoppedFling = velocity != 0 ? (tables[1] & 1) != 0 : (tables[2] & 1) != 0;
                velocity = tables[2];
            } else if (dragging) {
                holdTicks += tables[1];
                if (holdTicks > tables[4] && pressStart == Decoder.pointerY && !stoppedFling) {
                    pressStart = tables[5];
                    selectedIndex = (scrollY + Decoder.pointerY - i) / itemSize;
                }
                int i4;
                if ((i4 = Decoder.pointerY - history[tables[2]]) != 0 && selectedIndex != tables[3]) {
                    selectedIndex = tables[3];
                }
                for (int i5 = history.length - tables[1]; i5 > 0; i5--) {
                    history[i5] = history[i5 - tables[1]];
                }
                history[tables[2]] = Decoder.pointerY;
                scrollY -= i4;
                if (scrollY < 0) {
                    scrollY = tables[2];
                }
                if (scrollY > 0) {
                    scrollY = tables[2];
                }
                if (rawScrollY < 0 || rawScrollY > 0) {
                    i4 /= tables[6];
                }
                rawScrollY -= i4;
            }
        }
        if (Decoder.released && dragging) {
            int i4 = Decoder.pointerY - history[tables[2]];
            Decoder.released = tables[2] != 0;
            if (MathUtil.abs(i4) < tables[7]
                    && MathUtil.abs(Decoder.pointerY - pressStart) < tables[7]
                    && !stoppedFling) {
                velocity = tables[2];
                scrollY = rawScrollY;
                pressStart = tables[5];
                // Tap index on a single line of items: the scrolled y offset divided by itemSize.
                selectedIndex = (scrollY + Decoder.pointerY - i) / itemSize;
                holdTicks = tables[2];
            } else if (selectedIndex != tables[3] && holdTicks > tables[4]) {
                holdTicks = tables[2];
            } else if (selectedIndex == tables[3] && !stoppedFling) {
                if (rawScrollY < 0) {
                    scrollY = tables[2];
                } else if (rawScrollY > 0) {
                    scrollY = tables[2];
                } else {
                    int i5;
                    int i6;
                    if ((i5 = Decoder.pointerY - history[tables[2]]
                            + (history[tables[2]] - history[tables[1]])
                            + (history[tables[1]] - history[tables[6]])) > tables[8]) {
                        i6 = tables[8];
                    } else if (i5 < tables[9]) {
                        i6 = tables[9];
                    } else {
                        i6 = tables[2];
                    }
                    velocity = -i6 * tables[10];
                }
            }
            dragging = tables[2] != 0;
            holdTicks = tables[2];
            Decoder.released = tables[2] != 0;
        }
        return new Codec.Result();
    }

    /**
     * Run by the static block, before any field initializer reads tables.
     */
    public static void initClass() {
        loadTables();
    }

    public static void clears() {
    }

    /**
     * Runs once per frame. A fling moves only the target; the drawn position follows through the
     * catch-up, and both wait while a drag is in progress.
     */
    public final void advance() {
        if (velocity != 0 && !dragging) {
            if (horizontal) {  
                scrollX += velocity / tables[10];
                if(scrollX < 0)
                {
                    scrollX = tables[2];
                }
                else if(scrollX > maxScrollX)
                {
                    scrollX = maxScrollX;
                }
                else
                {
                    // Only an in-range scrollX is copied at once; a clamped scrollX is reached
                    // through the catch-up below.
                    rawScrollX = scrollX;
                }
            } else {
                scrollY += velocity / tables[10];
                if(scrollY < 0)
                {
                    scrollY = tables[2];
                }
                else if(scrollY > 0)
                {
                    scrollY = tables[2];
                }
                else
                {
                    rawScrollY = scrollY;
                }
            }
            
            // Multiplying before dividing keeps integer precision while velocity shrinks by the
            // ratio tables[11] / tables[8] each frame.
            velocity = velocity * tables[11] / tables[8];

            // For a positive velocity below tables[10], velocity / tables[10] is already 0, so a
            // fling that no longer moves is ended.
            if(velocity < tables[10] && velocity > tables[12])
            {
                velocity = tables[2];
            }

        }

        // Accumulate the gap as a shifted remainder and move rawScrollY by its whole part.
        if (rawScrollY != scrollY && !dragging) {
            // Shift binds looser than subtraction, so the whole difference is shifted, not just
            // rawScrollY.
            carry = scrollY - rawScrollY << tables[6];
            // Each frame adds the scaled gap, moves by the whole part above tables[13] bits, and
            // masks off the rest with tables[14]. The drawn position thus closes part of the
            // remaining gap each frame and slows as it nears the target.
            sum += carry;
            rawScrollY += sum >> tables[13];
            sum &= tables[14];
        }

        // Same catch-up for rawScrollX toward scrollX.
        if (rawScrollX != scrollX && !dragging) {
            carryX = scrollX - rawScrollX << tables[6];
            sumX += carryX;
            rawScrollX += sumX >> tables[13];
            sumX &= tables[14];
        }
    }

    /**
     * Other fields stay at their defaults until configure sets the geometry.
     */
    public Codec() {
        horizontal = tables[1]
                != 0;
    }

    // Fills the shared constant table used by the class.
    private static void loadTables() {
        // The array is filled completely before being assigned, so readers never see it
        // half-built.
        int[] constants = new int[15];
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
        tables = constants;
    }

    // Moves the offset so that the given position sits in the middle of the view,
    // kept within the scroll range.
    public final void adjustWithinRange(int value) {
        if(horizontal) {
        // Centres the item by backing off half the leftover space; tables[6] is two. With value
        // 500, viewWidth 300 and itemSize 20, scrollX is 500 - 280 / 2 = 360.
        scrollX = value
                - (viewWidth
                - itemSize)
                / tables[6];
        // Positions near the start would give a negative offset, so the result is clamped into
        // 0..maxScrollX.
        if(scrollX < 0) {
            scrollX = tables[2];
        }
        if(scrollX > maxScrollX) {
            scrollX = maxScrollX;
            return;
        }
        }else{
        scrollY = value
                - (viewHeight
                - itemSize)
                / tables[6];
        if(scrollY < 0) {
            scrollY = tables[2];
        }
        if(scrollY > 0) {
            scrollY = tables[2];
        }
        }
        }

    /**
     * count items of itemLength; x and y are the view origin, crossViewLength becomes viewHeight
     * and viewLength becomes viewWidth.
     */
    public final void configure(int count, int itemLength, int x, int y, int crossViewLength, int viewLength) {
        this.viewLeft = x;
        this.viewTop = y;
        this.itemSize = itemLength;
        this.viewHeight = crossViewLength;
        this.viewWidth = viewLength;
        horizontal = tables[1]
                != 0;
        step = tables[1];
        // Scroll range is the content length beyond the view. With 50 items of 20 and viewLength
        // 300, maxScrollX is 700.
        maxScrollX = count
                * itemLength - viewLength;
        // When the items fit inside the view, the range is 0 and the list cannot scroll.
        if(maxScrollX < 0) {
            maxScrollX = tables[2];
        }
    }
}

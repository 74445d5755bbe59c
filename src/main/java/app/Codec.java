package app;

import app.main.Decoder;

public final class Codec {
    private static int[] tables;

    /**
     * Runs once per input tick: a press inside the view starts a drag, held drags scroll or
     * select, and a release either selects, ends a long press or starts a fling. A new Result is
     * returned on every path.
     */
    public final Codec.Result decodeSecond() {
        if (horizontal) {
            int i = viewTop;
            int i1 = viewLeft;
            int i2 = viewWidth;
            int i3 = viewHeight;
            if (Decoder.pressed) {
                if (!dragging && Decoder.isInside(i, i1, i2, i3)) {
                    for (int i4 = tables[2]; i4 < history.length; i4++) {
                        history[tables[2]] = Decoder.pointerX;
                    }
                    pressStart = Decoder.pointerX;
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
                            // The column comes from x and the row from y, and the index is column
                            // * columns + row. For example, scrollX 100, pointerX 70, viewLeft 10
                            // and itemSize 40 give (100 + 70 - 10) / 40 = 4. Integer division
                            // truncates toward zero.
                            int i4 = (scrollX + Decoder.pointerX - i1) / itemSize;
                            int i5 = (scrollY + Decoder.pointerY - i) / itemSize;
                            selectedIndex = i4 * columns + i5;
                        } else {
                            selectedIndex = (scrollX + Decoder.pointerX - i1) / itemSize;
                        }
                    }
                    int i4;
                    // Any movement since the previous tick cancels a pending selection.
                    if ((i4 = Decoder.pointerX - history[tables[2]]) != 0 && selectedIndex != tables[3]) {
                        selectedIndex = tables[3];
                    }
                    // Runs from the end backward so each slot is copied before it is overwritten.
                    // The oldest sample drops off the end.
                    for (int i5 = history.length - tables[1]; i5 > 0; i5--) {
                        int[] is = history;
                        is[i5] = is[i5 - tables[1]];
                    }
                    history[tables[2]] = Decoder.pointerX;
                    // scrollX is kept within 0..maxScrollX while rawScrollX follows the pointer
                    // unclamped, so the two differ only while overscrolled.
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
            // Clearing released marks the release as consumed, so a later tick does not handle it
            // again.
            if (Decoder.released && dragging) {
                int i4 = Decoder.pointerX - history[tables[2]];
                Decoder.released = tables[2] != 0;
                // A release with little movement, both in the last tick and since the press,
                // counts as a tap. The overscroll is dropped and the item under the pointer is
                // selected.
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
                    // A release past an edge snaps back to that edge instead of flinging.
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
                        // The sign is negated because scrolling moves opposite to the pointer, as
                        // in scrollX -= delta.
                        velocity = -i6 * tables[10];
                    }
                }
                dragging = tables[2] != 0;
                holdTicks = tables[2];
                Decoder.released = tables[2] != 0;
            }
            return new Codec.Result();
        }
        // The vertical path mirrors the horizontal one using pointerY, scrollY and rawScrollY,
        // with no grid branch.
        int i = viewTop;
        int i1 = viewLeft;
        int i2 = viewWidth;
        int i3 = viewHeight;
        if (Decoder.pressed) {
            if (!dragging && Decoder.isInside(i, i1, i2, i3)) {
                for (int i4 = tables[2]; i4 < history.length; i4++) {
                    history[tables[2]] = Decoder.pointerY;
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
                    int[] is = history;
                    is[i5] = is[i5 - tables[1]];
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
     * Every read in decodeSecond indexes tables, so this must run before the first call.
     */
    public static void cinitclone() {
        loadTables();
    }

    public static void clears() {
    }

}

/*
 * Draws one map tile's image through a Painter, looking the image up in a shared static table
 * keyed by the decimal text of the tile's type. Class loading registers the class and runs
 * initClass, which fills the constants table, creates the image and name tables and builds the
 * list of types that get a camera-dependent offset. draw returns early for hidden scenes and some
 * types, culls against the camera rectangle from World and the screen size from Decoder, and may
 * add an animated strip and a mirrored copy. adjustX and adjustY are only reassigned under some
 * conditions, so their values carry over between draws.
 */
package app;

import app.codec2.Static;

import app.main.Decoder;

import javax.microedition.lcdui.Image;

public final class TileRenderer {
    /**
     * Read from constants at construction, which works because the static initializer fills
     * constants before any instance can be created.
     */
    private int adjustX = constants[1];
    /**
     * Type codes stored by initClass and searched linearly by isSpecialType.
     */
    private static int[] specialTypes;
    public int[] data;
    public static Table secondaryNames;
    public int y;
    public short type;
    /**
     * containsName casts each element to String, so anything else stored here makes that lookup
     * throw ClassCastException.
     */
    public static Table knownNames;
    public int offsetY;
    /**
     * Keyed by String.valueOf(type) in draw.
     */
    public static ImageTable images;
    public int transform;
    public static byte[] sharedBytes;
    public int extraValue;
    private static int[] constants;
    public int offsetX;
    public byte state;
    private int adjustY = constants[1];
    public int x;
    public int[] values;

    static {
        // Registration runs before initClass, so every table exists once class loading completes.
        Static.regClass(14);
        initClass();
    }

    /**
     * initConstants must run first, because every later index and value is read from constants.
     * Each call replaces the tables with new objects instead of emptying the old ones.
     */
    public static void initClass() {
        initConstants();
        images = new ImageTable();
        knownNames = new Table(StringDecoder.decode("1E3E0B1E7E514643"));
        secondaryNames = new Table(StringDecoder.decode("1E3E0B1E7C554244"));
        // Eighteen index/value pairs are written; any slot not given a pair keeps Java's default
        // of zero.
        int[] is = new int[constants[0]];
        is[constants[1]] = constants[2];
        is[constants[3]] = constants[4];
        is[constants[5]] = constants[6];
        is[constants[7]] = constants[8];
        is[constants[9]] = constants[10];
        is[constants[11]] = constants[12];
        is[constants[13]] = constants[14];
        is[constants[15]] = constants[16];
        is[constants[17]] = constants[18];
        is[constants[19]] = constants[20];
        is[constants[21]] = constants[22];
        is[constants[23]] = constants[24];
        is[constants[25]] = constants[26];
        is[constants[27]] = constants[28];
        is[constants[29]] = constants[30];
        is[constants[31]] = constants[32];
        is[constants[33]] = constants[34];
        is[constants[35]] = constants[36];
        // Published only after the array is fully filled, so isSpecialType never sees a half-built
        // list.
        specialTypes = is;
    }

    /**
     * Empties the three tables but keeps the same objects; specialTypes and constants are left
     * untouched.
     */
    public static void reset() {
        images.clear();
        knownNames.removeAllElements();
        secondaryNames.removeAllElements();
    }

    /**
     * Linear scan with equals that stops at the first equal entry. A null argument matches
     * nothing, since String.equals(null) is false.
     */
    public static boolean containsName(String s) {
        for (int i = constants[1]; i < knownNames.size(); i++) {
            if (((String) knownNames.elementAt(i)).equals(s)) {
                return constants[3] != 0;
            }
        }
        return constants[1] != 0;
    }

    /**
     * Returns early when the scene is hidden, when the type matches constants[37] and the local
     * actor's progress has reached constants[38], when no image is stored for the type, or when
     * the type is constants[39].
     */
    public final void draw(Painter painter) {
        if (RenderState.hidden) {
            return;
        }
        if (type == constants[37] && Actor.getSelf().progress >= constants[38]) {
            return;
        }
        int i = World.cameraX;
        int i1 = World.cameraY;
        Image image;
        // StringBuffer(...).toString() gives the same text as String.valueOf(type), so the key
        // matches how images are stored by type.
        if ((image = (Image) images.get(new StringBuffer(String.valueOf(type)).toString())) != null) {
            if (type == constants[39]) {
                return;
            }
            // These branches run in order and later ones overwrite earlier ones; when none
            // applies, adjustX keeps whatever the last matching draw set.
            if (state == constants[9]) {
                adjustX = -i / constants[5] + constants[20];
            }
            if (type == constants[40] && state == constants[7]) {
                adjustX = -i / constants[7] + constants[41];
            }
            if ((type == constants[42]
                    || type == constants[43]
                    || type == constants[44]
                    || type == constants[45])
                    && state == constants[7]) {
                adjustX = -i / constants[7] + constants[41];
            }
            // Shifts scale the camera offsets on both axes. Unlike /, which truncates toward zero,
            // >> rounds toward negative infinity, so negative camera coordinates give a different
            // result than a division would.
            if (isSpecialType() && state < constants[9]) {
                adjustX = -(i >> constants[9]) + constants[46];
                adjustY = (i1 >> constants[11]) - constants[31];
            }
            // Tile's top-left in world space, reused to place the animated strip.
            int i2 = x + offsetX + adjustX;
            int i3 = y + offsetY + adjustY;
            // Draws only if the tile rectangle overlaps the camera rectangle; the comparisons are
            // inclusive, so a tile exactly touching an edge is still drawn.
            if (x + offsetX + image.getWidth() + adjustX >= i
                    && x + offsetX + adjustX <= i + Decoder.screenWidth
                    && y + offsetY + adjustY + image.getHeight() >= i1
                    && y + offsetY + adjustY <= i1 + Decoder.screenHeight) {
                painter.drawRegionTransformed(image,
                        constants[1], constants[1],
                        Painter.imageWidthUnits(image),
                        Painter.imageHeightUnits(image),
                        transform,
                        x + offsetX + adjustX,
                        y + offsetY + adjustY,
                        constants[1]);
                // The clip limits the strip to a band under the tile. The loop draws constants[5]
                // copies spaced constants[48] apart. The source row is tick modulo constants[17],
                // shifted right by constants[5] and times constants[48]. With constants[5] = "
                // ".length(), a shift of two holds each frame for four ticks: a remainder of 13
                // gives 13 >> 2 = 3, so row 3 * constants[48].
                if (type == constants[23] && Scene.mode != constants[47]) {
                    painter.setClip(i2, i3 + constants[48], constants[49], constants[29]);
                    // animated overlay below the tile, frame picked from the global tick
                    for (int i4 = constants[1]; i4 < constants[5]; i4++) {
                        painter.drawRegionTransformed(Scene.overlayImage,
                                constants[1],
                                (Decoder.tick % constants[17] >> constants[5]) * constants[48],
                                constants[48], constants[48], constants[1],
                                i2 + i4 * constants[48],
                                i3 + constants[48], constants[1]);
                    }
                    // Without this reset, later draws would stay clipped to the strip. The clip
                    // goes back to the full camera view, not to any earlier clip.
                    painter.setClip(World.cameraX, World.cameraY, Decoder.screenWidth, Decoder.screenHeight);
                }
            }
            // mirrored copy reflected around Scene.mirrorAxis
            if (Scene.isMirrorEnabled()
                    && type > constants[50]
                    && type != constants[51]
                    && type != constants[52]
                    && type != constants[53]
                    && type != constants[54]
                    && type != constants[55]
                    && type != constants[56]
                    && type != constants[57]
                    && type != constants[58]
                    && type != constants[59]
                    && Scene.mirrorAxis - (x + offsetX + adjustX) >= i
                    && Scene.mirrorAxis - (x + offsetX + adjustX + image.getWidth()) <= i + Decoder.screenWidth
                    && y + offsetY + adjustY + image.getHeight() >= i1
                    && y + offsetY + adjustY <= i1 + Decoder.screenHeight
                    && (type < constants[60] || type >= constants[61])) {
                // The copy's left edge is mirrorAxis minus the tile's left minus its width, so it
                // mirrors the tile's span. For example, axis 500, left 100 and width 32 put the
                // copy at 368..400. Its cull test is separate from the first one, so the copy can
                // appear while the tile itself is off screen. It uses the fixed transform
                // constants[5] instead of the tile's transform field.
                painter.drawRegionTransformed(image,
                        constants[1], constants[1],
                        Painter.imageWidthUnits(image),
                        Painter.imageHeightUnits(image),
                        constants[5],
                        Scene.mirrorAxis - (x + offsetX + adjustX) - Painter.imageWidthUnits(image),
                        y + offsetY + adjustY,
                        constants[1]);
            }
        }
    }

    /**
     * Linear search of specialTypes; cost grows with its length.
     */
    private boolean isSpecialType() {
        for (int i = constants[1]; i < specialTypes.length; i++) {
            if (type == specialTypes[i]) {
                return constants[3] != 0;
            }
        }
        return constants[1] != 0;
    }

    /**
     * Allocates all 62 entries; indexes 0 to 61 read elsewhere in the class are all assigned here.
     */
    private static void initConstants() {
        constants = new int[62];
        constants[0] = 0xb4 ^ 0x98 ^ (0xfb ^ 0xc5);
        constants[1] = (135 + 96 - 227 + 179 ^ 126 + 38 - 163 + 165)
                & (66 + 18 - -20 + 27 ^ 102 + 122 - 149 + 71 ^ -" ".length());
        constants[2] = 0x57 ^ 0x18;
        constants[3] = " ".length();
        constants[4] = 0x43 ^ 0x13;
        constants[5] = "  ".length();
        constants[6] = 0x13 ^ 0x42;
        constants[7] = "   ".length();
        constants[8] = 0x22 ^ 0x7a ^ (3 ^ 0xe);
        constants[9] = "   ".length() ^ (0x6a ^ 0x6d);
        constants[10] = 0x4a ^ 0x1c;
        constants[11] = 0x8c ^ 0x89;
        constants[12] = 0x6b ^ 0x33 ^ "  ".length();
        constants[13] = 0x50 ^ 0x56;
        constants[14] = 117 + 128 - 197 + 179 ^ 28 + 146 - 123 + 133;
        constants[15] = 0xab ^ 0x99 ^ (0x22 ^ 0x17);
        constants[16] = 186 + 156 - 294 + 166 ^ 56 + 12 - 13 + 83;
        constants[17] = 104 + 12 - 27 + 94 ^ 131 + 10 - 51 + 101;
        constants[18] = 0xd3 ^ 0xb0;
        constants[19] = 0xc3 ^ 0x9e ^ (0xd8 ^ 0x8c);
        constants[20] = 0xf8 ^ 0x9c;
        constants[21] = 0xab ^ 0xa1;
        constants[22] = 160 + 210 - 324 + 180 ^ 81 + 67 - 44 + 31;
        constants[23] = 33 + 35 - 6 + 80 ^ 49 + 36 - -22 + 26;
        constants[24] = 0x19 ^ 0x24 ^ (0x53 ^ 8);
        constants[25] = 0x41 ^ 0x4d;
        constants[26] = 0x79 ^ 0x1e;
        constants[27] = 0x4d ^ 0x40;
        constants[28] = 0xc7 ^ 0xaf;
        constants[29] = 0x6b ^ 0x65;
        constants[30] = 5 ^ 0x6c;
        constants[31] = 0xa4 ^ 0xbc ^ (0x8f ^ 0x98);
        constants[32] = 2 ^ 0x68;
        constants[33] = 0x8b ^ 0x9b;
        constants[34] = 0x98 ^ 0xc1 ^ (0x48 ^ 0x7a);
        constants[35] = 0x63 ^ 0x10 ^ (0xc5 ^ 0xa7);
        constants[36] = 0x74 ^ 0x18;
        constants[37] = ~0x76e8 & 0x77ff;
        constants[38] = 0x30 ^ 0x3a ^ (0x7b ^ 0x1f);
        constants[39] = 0 ^ 0x60;
        constants[40] = 4 ^ 0x18;
        constants[41] = (0x97 ^ 0xc5) + (0xef ^ 0x9b) - (0xa0 ^ 0x83) + (0x58 ^ 0x7d);
        constants[42] = 0x5b ^ 0x18;
        constants[43] = 0xe7 ^ 0xa3;
        constants[44] = 0x5a ^ 0x37 ^ (0x71 ^ 0x59);
        constants[45] = 0x33 ^ 0x4e ^ (0x92 ^ 0xa9);
        constants[46] = 0x2f ^ 0x3e ^ (0x29 ^ 0xa);
        constants[47] = 0x44 ^ 0x3e;
        constants[48] = 0xa7 ^ 0xbf;
        constants[49] = 0xf1 ^ 0x96 ^ (0x56 ^ 1);
        constants[50] = 111 + 119 - 123 + 30;
        constants[51] = 46 + 48 - 33 + 95;
        constants[52] = 54 + 120 - 53 + 38;
        constants[53] = (0xe1 ^ 0xac) + (0x89 ^ 0xb0) - (0x7b ^ 0x3a) + (0x5a ^ 2);
        constants[54] = 89 + 30 - 2 + 13 + (0x20 ^ 0x71) - (30 + 53 - 2 + 105) + (128 + 100 - 173 + 85);
        constants[55] = (0xec ^ 0xa2) + (0x25 ^ 0x66) - (2 + 132 - 104 + 105) + (13 + 155 - 118 + 107);
        constants[56] = 82 + 37 - 37 + 86;
        constants[57] = (0xa3 ^ 0x90) + (161 + 12 - 132 + 124) - (56 + 86 - 29 + 86) + (49 + 1 - -86 + 16);
        constants[58] = 18 + 101 - 38 + 49 + (0x34 ^ 0x61) - (0x40 ^ 0x6f) + "  ".length();
        constants[59] = 185 + 192 - 210 + 71;
        constants[60] = 209 + 202 - 211 + 41;
        constants[61] = ~0x2000 & 0x210a;
    }

    /**
     * Has no body, so calling it changes no state; reset is what empties the tables.
     */
    public static void clears() {}
}

/*
 * Runs an on-screen direction pad for touch play: a press inside a screen region anchors a pad
 * image, drags a knob image inside a circle around it, and turns the drag angle into direction
 * flags. The constructor sizes that region from Decoder's screen size. Each frame update() reads
 * pointer state from Decoder and writes key flags back into it, and paint() draws at the positions
 * update() left. Every member reads one shared static table of integers by index, so that table
 * must be filled before any instance exists. When Resources.touchMode is 0, every method does
 * nothing or reports false.
 */
package app.main2;

import app.Game;
import app.MathUtil;
import app.Painter;
import app.Resources;
import app.codec2.Static;
import app.main.Decoder;

public final class Session
{
    /**
     * Anchor of the pad: set to the first press point of a drag, and to a fixed resting spot on
     * release.
     */
    private int baseX;
    private int distanceSquared;
    private int deltaY;
    private int areaTop;
    private int lastKnobY;
    private int pressX;
    public int areaRight;
    private int angle;
    /**
     * Field initializers read the static table, so the static block must have filled it before the
     * first instance is built.
     */
    private boolean active = Session.constants[0] != 0;
    public boolean smallScreen;
    private int baseY;
    public boolean largeScreen;
    /**
     * Knob position as drawn by paint(); it follows the pointer inside the pad, is pulled onto the
     * rim outside it, and starts equal to the anchor.
     */
    private int knobX;
    private int pressY;
    private int knobY;
    private int deltaX;
    public boolean mediumScreen;
    private int distance;
    /**
     * Last knob position that passed the containment test; it falls back here when a new rim
     * position fails, and it starts at 0 as int fields do.
     */
    private int lastKnobX;
    private int radius = Session.constants[1];
    private static int[] constants;
    private int areaBottom;
    
    static {
        // Registration runs before the table is filled, and the table must be complete before any
        // constructor runs.
        Static.regClass(156);
        initClass();
    }
    
    private static void initConstants() {
        constants = new int[24];
        // Entry 0 and entry 3 are turned into false and true by the "!= 0" tests used across the
        // class.
        Session.constants[0] = "  ".length() & ("  ".length() ^ -" ".length());
        Session.constants[1] = 0x5d ^ 0x41;
        Session.constants[2] = ~0x7ad0 & 0x7bfc;
        Session.constants[3] = " ".length();
        Session.constants[4] = -(~0x4930 & 0x7fb2) & (~0x4800 & 0x7ffd);
        Session.constants[5] = 0xc4 ^ 0x8c ^ (0x19 ^ 1);
        Session.constants[6] = 0x59 ^ 0x5d;
        Session.constants[7] = "   ".length();
        Session.constants[8] = 0x96 ^ 0xc5 ^ (0xc2 ^ 0x85);
        Session.constants[9] = "  ".length();
        Session.constants[10] = ~0x5a81 & 0x5be9;
        Session.constants[11] = ~0x6201 & 0x6355;
        Session.constants[12] = 0x3e ^ 0x15 ^ (0x79 ^ 0x54);
        Session.constants[13] = 0x7f ^ 0x57;
        Session.constants[14] = 0xce ^ 0x88;
        Session.constants[15] = 0x4f ^ 0xb ^ (0x9d ^ 0xb7);
        Session.constants[16] = 0x4a ^ 0x6b ^ (0x84 ^ 0xad);
        Session.constants[17] = 0x78 ^ 0;
        Session.constants[18] = (0xcc ^ 0x88) + (0 ^ 0x78) - (0xa4 ^ 0x8a) + (0xa7 ^ 0x9d);
        Session.constants[19] = 43 + 125 - 166 + 248;
        Session.constants[20] = -(~0x6124 & 0x7bfe) & (~0x4000 & 0x5bfb);
        Session.constants[21] = 0xac ^ 0x82 ^ "   ".length();
        Session.constants[22] = 18 + 106 - 3 + 73 ^ 103 + 32 - 38 + 55;
        Session.constants[23] = 0x44 ^ 0x76;
    }
    
    public final void paint(final Painter g) {
        if (Resources.touchMode == 0) {
            return;
        }
        // The pad is drawn before the knob so the knob stays on top; both use table entry 7 as the
        // anchor argument.
        g.drawImage(Resources.padImage, this.baseX, this.baseY, Session.constants[7]);
        g.drawImage(Resources.knobImage, this.knobX, this.knobY, Session.constants[7]);
    }
    
    public static void initClass() {
        initConstants();
    }
    
    public Session() {
        // The three width bands are disjoint and together cover every width, so exactly one of
        // these branches sets the screen-size flags.
        if (Decoder.screenWidth < Session.constants[2]) {
            this.smallScreen = Session.constants[3] != 0;
            this.mediumScreen = Session.constants[0] != 0;
            this.largeScreen = Session.constants[0] != 0;
        }
        if (Decoder.screenWidth >= Session.constants[2] && Decoder.screenWidth <= Session.constants[4]) {
            this.smallScreen = Session.constants[0] != 0;
            this.mediumScreen = Session.constants[3] != 0;
            this.largeScreen = Session.constants[0] != 0;
        }
        if (Decoder.screenWidth > Session.constants[4]) {
            this.smallScreen = Session.constants[0] != 0;
            this.mediumScreen = Session.constants[0] != 0;
            this.largeScreen = Session.constants[3] != 0;
        }
        if (!this.largeScreen) {
            // Without the large flag the region is the full width, from the shifted screen height
            // down to the height less entry 5.
            this.areaRight = Decoder.screenWidth;
            this.areaTop = Decoder.screenHeight >> Session.constants[3];
            this.areaBottom = Decoder.screenHeight - Session.constants[5];
            return;
        }
        // For large screens the right edge is a fraction of the width less entry 8, and the bottom
        // is the full height.
        this.areaRight = Decoder.screenWidth / Session.constants[6] * Session.constants[7] - Session.constants[8];
        this.areaTop = Decoder.screenHeight >> Session.constants[3];
        this.areaBottom = Decoder.screenHeight;
    }
    
    public final boolean isInTouchArea() {
        try {
            if (Resources.touchMode != 0) {
                // True when the pointer is in the pad region, or in a right-hand strip whose width
                // is table entry 23.
                return Decoder.pointerX >= 0
                        && Decoder.pointerX <= this.areaRight
                        && Decoder.pointerY >= this.areaTop
                        && Decoder.pointerY <= this.areaBottom
                        || Decoder.pointerX >= Decoder.screenWidth - Session.constants[23];
            }
        } catch (Exception e) {
            // Any exception while reading pointer state is reported as the same result as touch
            // mode being off.
            return Session.constants[0] != 0;
        }
        return Session.constants[0] != 0;
    }
    
    public final void update() {
        try {
            if (Resources.touchMode == 0) {
                return;
            }
            if (Decoder.pressed && !Decoder.released) {
                // pressX and pressY are where the drag began; pointerX and pointerY are where it
                // is now, so the pad stays anchored while the pointer moves.
                this.pressX = Decoder.pressX;
                this.pressY = Decoder.pressY;
                // only presses that started inside the pad area move the pad
                if (this.pressX >= 0 && this.pressX <= this.areaRight && this.pressY >= this.areaTop && this.pressY <= this.areaBottom) {
                    // Only the first frame of a drag anchors the base; active stays set until
                    // release, so later frames keep that anchor.
                    if (!this.active) {
                        this.baseX = this.knobX = this.pressX;
                        this.baseY = this.knobY = this.pressY;
                    }
                    this.active = Session.constants[3] != 0;
                    this.deltaX = Decoder.pointerX - this.baseX;
                    this.deltaY = Decoder.pointerY - this.baseY;
                    this.distanceSquared = MathUtil.square(this.deltaX) + MathUtil.square(this.deltaY);
                    this.distance = MathUtil.sqrt(this.distanceSquared);
                    // Dead zone: this return leaves the knob and the current key flags untouched
                    // and skips the angle work.
                    if (MathUtil.abs(this.deltaX) <= Session.constants[6] && MathUtil.abs(this.deltaY) <= Session.constants[6]) {
                        return;
                    }
                    this.angle = MathUtil.angle(this.deltaX, this.deltaY);
                    // The test box begins at the base minus the radius on each axis, and its side
                    // is table entry 9 times the radius; inside it, the knob follows the pointer
                    // exactly.
                    if (!Decoder.hitTest(this.baseX - this.radius, this.baseY - this.radius,
                            Session.constants[9] * this.radius, Session.constants[9] * this.radius)) {
                        // Guards the division below from a zero distance.
                        if (this.distance != 0) {
                            // pointer is outside the pad: place the knob on its rim
                            this.knobY = this.deltaY * this.radius / this.distance;
                            // Scaling the offset by radius over distance puts the knob on the rim:
                            // with a radius of 20 and an offset of (30, 40), the distance is 50,
                            // so the knob offset is (12, 16). Integer division truncates toward
                            // zero, so the result may sit just inside the rim.
                            this.knobX = this.deltaX * this.radius / this.distance;
                            this.knobX += this.baseX;
                            this.knobY += this.baseY;
                            if (!MathUtil.contains(this.baseX - this.radius, this.baseY - this.radius,
                                    Session.constants[9] * this.radius, Session.constants[9] * this.radius,
                                    this.knobX, this.knobY)) {
                                // A rim position outside the box is dropped in favour of the last
                                // accepted one.
                                this.knobX = this.lastKnobX;
                                this.knobY = this.lastKnobY;
                            } else {
                                this.lastKnobX = this.knobX;
                                this.lastKnobY = this.knobY;
                            }
                        } else {
                            this.knobX = this.lastKnobX;
                            this.knobY = this.lastKnobY;
                        }
                    } else {
                        this.knobX = Decoder.pointerX;
                        this.knobY = Decoder.pointerY;
                    }
                    // Keys are cleared before the new sector is applied, so keys from the previous
                    // direction never stay set.
                    Decoder.clearKeys();
                    boolean applyDirection;
                    check: {
                        if (Resources.touchMode == 0) {
                            applyDirection = Session.constants[0] != 0;
                        } else if (Game.current().state != Session.constants[7]) {
                            // skip direction keys while the recent pointer steps move on both axes
                            for (int i = Session.constants[9]; i > 0; i--) {
                                // Compares each history sample with the one before it, from index
                                // entry 9 down to 1, so pointerHistory must hold more than entry 9
                                // samples.
                                int stepX = Decoder.pointerHistory[i].x - Decoder.pointerHistory[i - Session.constants[3]].x;
                                int stepY = Decoder.pointerHistory[i].y - Decoder.pointerHistory[i - Session.constants[3]].y;
                                if (MathUtil.abs(stepX) > Session.constants[9] && MathUtil.abs(stepY) > Session.constants[9]) {
                                    // Leaving the labelled block with false skips all direction
                                    // keys for this frame.
                                    applyDirection = Session.constants[0] != 0;
                                    break check;
                                }
                            }
                            applyDirection = Session.constants[3] != 0;
                        } else {
                            applyDirection = Session.constants[3] != 0;
                        }
                    }
                    if (applyDirection) {
                        // map the angle sector to direction keys
                        if (this.angle <= Session.constants[10] && this.angle >= Session.constants[11]
                                || this.angle >= 0 && this.angle <= Session.constants[8]) {
                            Decoder.keyDown[Session.constants[12]] = Session.constants[3] != 0;
                            Decoder.keys[Session.constants[12]] = Session.constants[3] != 0;
                            return;
                        }
                        if (this.angle > Session.constants[8] && this.angle < Session.constants[14]) {
                            Decoder.keyDown[Session.constants[12]] = Session.constants[3] != 0;
                            Decoder.keys[Session.constants[12]] = Session.constants[3] != 0;
                            return;
                        }
                        if (this.angle >= Session.constants[14] && this.angle <= Session.constants[15]) {
                            Decoder.keyDown[Session.constants[16]] = Session.constants[3] != 0;
                            Decoder.keys[Session.constants[16]] = Session.constants[3] != 0;
                            return;
                        }
                        if (this.angle > Session.constants[15] && this.angle < Session.constants[17]) {
                            Decoder.keyDown[Session.constants[6]] = Session.constants[3] != 0;
                            Decoder.keys[Session.constants[6]] = Session.constants[3] != 0;
                            return;
                        }
                        if (this.angle >= Session.constants[17] && this.angle <= Session.constants[18]) {
                            Decoder.keyDown[Session.constants[6]] = Session.constants[3] != 0;
                            Decoder.keys[Session.constants[6]] = Session.constants[3] != 0;
                            return;
                        }
                        if (this.angle > Session.constants[18] && this.angle < Session.constants[19]) {
                            Decoder.keyDown[Session.constants[9]] = Session.constants[3] != 0;
                            Decoder.keys[Session.constants[9]] = Session.constants[3] != 0;
                            Decoder.keyDown[Session.constants[6]] = Session.constants[3] != 0;
                            Decoder.keys[Session.constants[6]] = Session.constants[3] != 0;
                            return;
                        }
                        if (this.angle >= Session.constants[19] && this.angle <= Session.constants[20]) {
                            Decoder.keyDown[Session.constants[9]] = Session.constants[3] != 0;
                            Decoder.keys[Session.constants[9]] = Session.constants[3] != 0;
                            return;
                        }
                        if (this.angle > Session.constants[20] && this.angle < Session.constants[11]) {
                            Decoder.keyDown[Session.constants[9]] = Session.constants[3] != 0;
                            Decoder.keys[Session.constants[9]] = Session.constants[3] != 0;
                            Decoder.keyDown[Session.constants[12]] = Session.constants[3] != 0;
                            Decoder.keys[Session.constants[12]] = Session.constants[3] != 0;
                            return;
                        }
                        // An angle that falls in no sector leaves every key cleared.
                        return;
                    }
                    // Direction is skipped, so the cleared keys stand for this frame.
                    Decoder.clearKeys();
                    return;
                }
                // A press that began outside the region changes nothing, not even the key flags.
                return;
            }
            // pointer released: put the pad back to its resting place
            this.knobX = this.baseX = Session.constants[21];
            if (!this.largeScreen) {
                // The resting height depends on the large-screen flag: entry 22 above the bottom
                // edge otherwise, entry 21 on large screens.
                this.knobY = this.baseY = Decoder.screenHeight - Session.constants[22];
            } else {
                this.knobY = this.baseY = Decoder.screenHeight - Session.constants[21];
            }
            // Clearing active makes the next press re-anchor the base at its own start point.
            this.active = Session.constants[0] != 0;
            Decoder.clearKeys();
            return;
        } catch (Exception e) {
            // Exceptions are swallowed, so a failure partway through leaves whatever fields and
            // keys had already been written.
            return;
        }
    }
    
    public final boolean isActive() {
        if (Resources.touchMode == 0) {
            return Session.constants[0] != 0;
        }
        // Reports whether a drag is in progress; this is true from the first frame of a press
        // inside the region until the pointer is released.
        return this.active;
    }
    
    public static void clears() {
    }
}

/*
 * Draws a bar of three soft-key entity slots and, on each run, steps every slot whose key flag in
 * Decoder.keys is set or that Screen.collides reports for the pointer. Slots are checked in the
 * order second, third, first, sharing Decoder's static key flags and Screen.selectedButton, and
 * input is reset only after all three checks.
 */
package app;

import app.codec2.Static;

import app.main.Decoder;

public abstract class thread
{
	private static int[] ints;
	public Entity first, second, third;

	static {
		Static.regClass(69);
		// Fills ints when the class loads, so paint and run never index a null table.
		initClass();
	}

	public void paint(Painter painter) {
		// reset translation and clip to the whole screen before drawing the soft keys
		painter.translate(-painter.getOriginX(), -painter.getOriginY());
		painter.setClip(ints[0], ints[0], Decoder.screenWidth, Decoder.screenHeight);
		// SoftKeyBar.draw receives the slots as third, second, first.
		SoftKeyBar.draw(painter, this.third, this.second, this.first);
	}

	private static void initInts() {
		ints = new int[5];
		ints[0] = (0x15 ^ 9 ^ (2 ^ 0x38)) & (0x25 ^ 0x4e ^ (0x1d ^ 0x50) ^ -" ".length());
		ints[1] = 0x4d ^ 0x17 ^ (0xc0 ^ 0x9f);
		ints[2] = -" ".length();
		ints[3] = 0x65 ^ 6 ^ (0x58 ^ 0x37);
		ints[4] = 105 + 133 - 150 + 91 ^ 82 + 40 - -37 + 31;
	}

	public static void initClass() {
		initInts();
	}

	public void run() {
		// Each slot uses its own key index from ints, and Screen.selectedButton is rewritten
		// before and after step.
		if ((this.second != null) && 
				(Decoder.keys[ints[1]] || (Screen.collides(this.second)))) {
			Decoder.keys[ints[1]] = ints[0] != 0;
			Decoder.keyPressed = ints[0] != 0;
			Screen.selectedButton = ints[2];
			Decoder.fireKey = ints[0] != 0;
			if (this.second != null) {
				this.second.step();
			}
			Screen.selectedButton = ints[2];
		}
		if ((this.third != null) && 
				(Decoder.keys[ints[3]] || (Screen.collides(this.third)))) {
			Decoder.keys[ints[3]] = ints[0] != 0;
			Decoder.keyPressed = ints[0] != 0;
			Screen.selectedButton = ints[2];
			Decoder.fireKey = ints[0] != 0;
			if (this.third != null) {
				this.third.step();
			}
			Screen.selectedButton = ints[2];
		}
		if ((this.first != null) && 
				(Decoder.keys[ints[4]] || (Screen.collides(this.first)))) {
			Decoder.keys[ints[4]] = ints[0] != 0;
			Decoder.keyPressed = ints[0] != 0;
			Decoder.fireKey = ints[0] != 0;
			Screen.selectedButton = ints[2];
			if (this.first != null) {
				this.first.step();
			}
			Screen.selectedButton = ints[2];
		}
		// Runs after all three slots, so they all see the same input before it is cleared.
		Decoder.resetKeys();
		Decoder.resetPointer();
	}

	public static void clears() {
	}
}

package app;

import app.main2.KeyHandler;

public abstract class thread
{
	private static int[] ints;
	public Task first, second, third;

	static {
		Static.regClass(69);
		// Fills ints on class load, so paint and run never find it null.
		initStatics();
	}

	public void paint(Painter painter) {
		// reset translation and clip to the whole screen before drawing the soft keys
		painter.translate(-painter.getTranslateX(), -painter.getTranslateY());
		// ints[0] is also the reset value in run, so changing it moves both the clip origin and
		// those flags.
		painter.setClip(ints[0], ints[0], KeyHandler.width, KeyHandler.height);
		SoftKeys.draw(painter, this.third, this.second, this.first);
	}

	private static void initInts() {
		ints = new int[5];
		ints[0] = (0x15 ^ 9 ^ (2 ^ 0x38)) & (0x25 ^ 0x4e ^ (0x1d ^ 0x50) ^ -" ".length());
		ints[1] = 0x4d ^ 0x17 ^ (0xc0 ^ 0x9f);
		ints[2] = -" ".length();
		ints[3] = 0x65 ^ 6 ^ (0x58 ^ 0x37);
		ints[4] = 105 + 133 - 150 + 91 ^ 82 + 40 - -37 + 31;
	}

	public static void initStatics() {
		initInts();
	}

	/**
	 * Checks second, third, then first; null tasks are skipped, and each fires on its key flag or
	 * a pointer press.
	 */
	public void run() {
		if ((this.second != null) && 
				(KeyHandler.first[ints[1]] || (Pointer.isPressed(this.second)))) {
			KeyHandler.first[ints[1]] = ints[0] != 0;
			KeyHandler.second = ints[0] != 0;
			Pointer.pressedIndex = ints[2];
			KeyHandler.third = ints[0] != 0;
			if (this.second != null) {
				this.second.update();
			}
			// Reset again to discard whatever update left here.
			Pointer.pressedIndex = ints[2];
		}
		if ((this.third != null) && 
				(KeyHandler.first[ints[3]] || (Pointer.isPressed(this.third)))) {
			KeyHandler.first[ints[3]] = ints[0] != 0;
			KeyHandler.second = ints[0] != 0;
			Pointer.pressedIndex = ints[2];
			KeyHandler.third = ints[0] != 0;
			if (this.third != null) {
				this.third.update();
			}
			Pointer.pressedIndex = ints[2];
		}
		if ((this.first != null) && 
				(KeyHandler.first[ints[4]] || (Pointer.isPressed(this.first)))) {
			KeyHandler.first[ints[4]] = ints[0] != 0;
			KeyHandler.second = ints[0] != 0;
			KeyHandler.third = ints[0] != 0;
			Pointer.pressedIndex = ints[2];
			if (this.first != null) {
				this.first.update();
			}
			Pointer.pressedIndex = ints[2];
		}
		// Runs on every call, whether or not a task fired.
		KeyHandler.clearState();
		KeyHandler.flag2();
	}

	public static void clears() {
	}
}

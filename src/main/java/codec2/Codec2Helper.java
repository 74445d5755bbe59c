/*
 * Holds a static integer table built once at class load, and forwards a step and a point to a
 * Codec2State through execute. The static block registers the class with Static.regClass and then
 * fills the table, so execute can read it with no other setup.
 */
package codec2;

import app.codec2.Static;

public final class Codec2Helper {

	int mode;
	int index;
	int offset;
	int length;
	int count;
	int limit;
	int position;
	/**
	 * Filled once by initConstants at class load; execute reads only indexes 2 and 3.
	 */
	private static int[] constants;
	int[] buffer;
	boolean active;
	int[] values;
	float scale;
	int size;
	int state;
	long startTime;
	int step;
	long timestamp;

	static {
		// Registration runs before initClass, so it happens before the table exists.
		Static.regClass(82);
		initClass();
	}

	public Codec2Helper() {}

	public static void initClass() {
		initConstants();
	}

	// Fills the table of small integer constants used by this class.
	private static void initConstants() {
		constants = new int[29];
		constants[0] = (0xcd ^ 0x82) & ~(3 ^ 0x4c);
		constants[1] = ~0x1b3c & 0xff1b3c;
		// The lengths of one- and two-space strings give 1 and 2 here and on the next line.
		constants[2] = " ".length();
		constants[3] = "  ".length();
		constants[4] = -" ".length();
		constants[5] = "   ".length();
		constants[6] = 0x76 ^ 0x72;
		constants[7] = 0xfc ^ 0x97 ^ (0xec ^ 0x81);
		constants[8] = -(~0x6815 & 0x6bfd);
		constants[9] = 0x91 ^ 0x94;
		constants[10] = 0xa6 ^ 0xa1;
		constants[11] = 0x7b ^ 0x72;
		constants[12] = 0x33 ^ 0x3e ^ (0x51 ^ 0x42);
		constants[13] = 0x6f ^ 3 ^ (0x1d ^ 0x7b);
		constants[14] = 0xea ^ 0x8e;
		constants[15] = 0x75 ^ 0x7e;
		constants[16] = 0xba ^ 0x97 ^ (0xa3 ^ 0x9a);
		constants[17] = 0x80 ^ 0x95;
		constants[18] = 4 ^ 0x2f ^ (0xf8 ^ 0xc4);
		constants[19] = 0x90 ^ 0x98;
		constants[20] = 0xef ^ 0xa4 ^ (0x96 ^ 0xb8);
		constants[21] = 0x35 ^ 9;
		constants[22] = 49 + 96 - 0 + 28;
		constants[23] = 0x11 ^ 0x35 ^ (0xb1 ^ 0xb5);
		constants[24] = 0xa6 ^ 0x87;
		constants[25] = 0xe4 ^ 0xc3;
		constants[26] = 0x27 ^ 0x56 ^ (0x3d ^ 0x64);
		constants[27] = 3 + 4 - -18 + 113 ^ 62 + 162 - 194 + 133;
		constants[28] = 88 + 111 - 119 + 84 ^ 12 + 120 - 102 + 112;
	}

	/**
	 * Calls initStep with step before process, then passes the point with constants[2] and
	 * constants[3], which are 1 and 2, as the last two arguments.
	 */
	public static void execute(Codec2State input,int pointX,int pointY,int step) {
		input.initStep(step);
		input.process(pointX, pointY, constants[2], constants[3]);
	}
}

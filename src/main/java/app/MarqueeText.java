/*
 * Draws a string clipped to a box and, when the string is wider than the box, advances a shared
 * static scroll offset on each decode call; new text or a new width restarts the scroll.
 */
package app;

import app.codec2.Static;

import app.main.Decoder;

public final class MarqueeText {
	private static String text;
	private static boolean ready;
	private static int[] table;
	private static int length;
	private static int mark;
	private static int pos;

	public MarqueeText() {
	super();
}

	static {
		Static.regClass(73);
		initClass();
	}

	public static void initClass() {
		initTable();
		text = "";
	}

	public static void decode(Painter stream,
	                         String key, int from, int to, int limit, int mode,
	                         TextRenderer source) {

		if (length != source.getWidth(key) || !text.equals(key)) {
			text = key;
			pos = table[0];
			length = source.getWidth(key);
			ready = table[0] != 0;
			mark = table[0];
		}

		stream.setClip(from, to, limit, mode);

		if (length > limit) {
			source.drawString(stream,
			                  key,
			                  from
					                  - pos,
			                  to, table[0]);
		} else {
			// Text that fits starts at the box's midpoint, from + limit / 2, and never scrolls.
			source.drawString(stream,
			                  key,
			                  from + limit
					                  / table[1],
			                  to, table[1]);
		}

		Decoder.disableScissor(stream);

		// Text wider than the box scrolls left after a pause, then slides back in from the right.
		if (length > limit) {
			if (!ready) {
				// Pause phase: after more than 50 calls, pos grows by one per call until it
				// reaches the text width.
				if ((mark += table[2]) > table[3] && (pos += table[2]) >= length) {
					mark = table[0];
					// The text restarts 30 units inside the box's right edge.
					pos = -limit + table[4];
					ready = table[2] != 0;
					return;
				}
			} else {
				if (pos < 0) {
					// Parsed as (limit + pos) >> 1; with limit 100, pos runs -70, -55, -33, 0.
					int step = limit + pos >> table[2];
					pos += step;
				}
				if (pos > 0) {
					pos = table[0];
				}
				// Holds at rest for 50 calls before the pause phase resumes.
				if (pos == 0 && (mark += table[2]) == table[3]) {
					mark = table[0];
					ready = table[0] != 0;
				}
			}
		}

	}

	public static void reset() {
		pos = table[0];
		mark = table[0];
		ready = table[0] != 0;
	}

	private static void initTable() {
		MarqueeText.table = new int[5];
		MarqueeText.table[0] = 0;
		MarqueeText.table[1] = 2;
		MarqueeText.table[2] = 1;
		MarqueeText.table[3] = 50;
		MarqueeText.table[4] = 30;
	}

	public static void clears() {}

}

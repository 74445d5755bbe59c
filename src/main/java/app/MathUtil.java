package app;

/** Integer helpers for pointer geometry. */
public final class MathUtil {

    public static int abs(int value) {
        // Integer.MIN_VALUE stays negative, since negating it overflows back to itself.
        return value < 0 ? -value : value;
    }

    public static int square(int value) {
        // Overflows int for values beyond plus or minus 46340.
        return value * value;
    }

    /** The whole part of the square root of a value that is not negative. */
    public static int sqrt(int value) {
        int root = 0;
        // Builds the root one bit at a time from 2^15 down; for example, 50 gives 7 since 49 ≤ 50
        // < 64. A negative value gives 0, and the long product keeps roots above 46340 from
        // overflowing.
        for (int bit = 1 << 15; bit != 0; bit >>= 1) {
            int next = root | bit;
            if ((long) next * next <= value) {
                root = next;
            }
        }
        return root;
    }

    /**
     * The direction of (x, y) in whole degrees from 0 to 359, clockwise from the positive x axis
     * as y grows downward: 0 is right, 90 down, 180 left, 270 up. CLDC has no arctangent, so it
     * is approximated within a quarter of a degree.
     */
    public static int angle(int x, int y) {
        int ax = abs(x);
        int ay = abs(y);
        if (ax == 0 && ay == 0) {
            return 0;
        }
        // Dividing the smaller side by the larger keeps the ratio in 0..1, inside the first
        // octant.
        double ratio = ax >= ay ? (double) ay / ax : (double) ax / ay;
        double degrees = Math.toDegrees(Math.PI / 4 * ratio + 0.273 * ratio * (1 - ratio));
        if (ay > ax) {
            degrees = 90 - degrees;
        }
        if (x < 0) {
            degrees = 180 - degrees;
        }
        if (y < 0) {
            degrees = 360 - degrees;
        }
        // Rounds half up; 359.6 rounds to 360, which % turns into 0.
        return (int) (degrees + 0.5) % 360;
    }

    /** Whether (px, py) lies in the rectangle at (x, y) of that width and height, edges included. */
    public static boolean contains(int x, int y, int width, int height, int px, int py) {
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }
}

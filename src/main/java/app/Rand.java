package app;

import java.util.Random;

/** Random numbers. */
public final class Rand {

    private static final Random random = new Random();

    /** A number from low up to, not including, high. */
    public static int between(int low, int high) {
        return low + random.nextInt(high - low);
    }

    /** A number from low up to high, both included. */
    public static int range(int low, int high) {
        return low + random.nextInt(high - low + 1);
    }
}

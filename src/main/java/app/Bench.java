package app;

import app.main.Decoder;

public final class Bench {

    private static int[] constants4;

    public int findResult;
    public int duration;
    public long startTime;
    public long intervalMillis;
    public boolean overtime;
    public int[] testNumber;
    public int[] testResult;
    public int limitTime;
    public int signTime;
    public float testTime;
    public int signRandom;
    public int randomSign;
    public int keyCode;
    public int keyModifiers;

    static {
        // Fills constants4 before any Bench is built.
        initClass();
    }

    /**
     * One entry per distinct value, in the order the constructor first reads them: the start
     * (0), duration unset (-1), overtime on (1), and the number of tests (10).
     */
    private static void initConstants() {
        constants4 = new int[4];
        constants4[0] = 0;
        constants4[1] = -1;
        constants4[2] = 1;
        constants4[3] = 10;
    }

    public static void initClass() {
        initConstants();
    }

    /**
     * constants4 must be set before any Bench is built; while it is null, this constructor throws
     * NullPointerException.
     */
    public Bench(int a, int b, int number, int sign, int time) {
        this.findResult = Bench.constants4[0];
        this.duration = Bench.constants4[1];
        this.startTime = 0L;
        this.intervalMillis = 150L;
        this.overtime = Bench.constants4[2] != 0;
        // Both arrays take length constants4[3], so the fill loop below can index them together.
        this.testNumber = new int[Bench.constants4[3]];
        this.testResult = new int[Bench.constants4[3]];
        this.limitTime = b;
        this.signTime = a;
        this.testTime = 1.0F;
        this.signRandom = number;
        this.randomSign = sign;
        this.keyCode = Decoder.keyCode;
        this.keyModifiers = Decoder.keyModifiers;
        this.startTime = System.currentTimeMillis();

        // Fill every slot with the initial values
        for (int index = Bench.constants4[0]; index < Bench.constants4[3]; index++) {
            this.testNumber[index] = a;
            this.testResult[index] = b;
        }

        // time replaces the duration read from constants4[1].
        this.duration = time;
    }

    public static void clears() {
    }
}

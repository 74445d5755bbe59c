package app;

import app.main2.KeyHandler;

public final class Bench {

    private static int[] constants4;

    public static void cinitclone() {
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
        this.keyCode = KeyHandler.keyCode;
        this.keyModifiers = KeyHandler.keyModifiers;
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

package app;

import static org.junit.Assert.*;

import codec2.Codec2Helper;
import codec2.Codec2State;

import org.junit.Test;

public class BenchTest {

    @Test
    public void aBenchRecordsItsValuesAndTheLastKey() {
        Emulator.canvas();
        // The key pressed before the bench is made is the one it records as keyCode.
        Emulator.host("keyPressed", 53);
        long before = System.currentTimeMillis();
        // Each of the ten slots gets 7 as its number and 9 as its result.
        Bench bench = new Bench(7, 9, 3, -1, 4000);
        assertEquals(10, bench.testNumber.length);
        for (int i = 0; i < bench.testNumber.length; i++) {
            assertEquals(7, bench.testNumber[i]);
            assertEquals(9, bench.testResult[i]);
        }
        assertEquals("time replaces the default duration", 4000, bench.duration);
        assertEquals(53, bench.keyCode);
        // startTime is taken when the bench is made, so it is not before the earlier clock
        // reading.
        assertTrue(bench.startTime >= before);
    }

    @Test
    public void executeStartsTheStepThenProcessesWithOneAndTwo() {
        final StringBuffer calls = new StringBuffer();
        Codec2Helper.execute(new Codec2State() {
            public void initStep(int step) {
                calls.append("initStep " + step + ";");
            }

            public void process(int x, int y, int first, int second) {
                calls.append("process " + x + "," + y + "," + first + "," + second + ";");
            }
        }, 10, 20, 30);
        // The order matters: initStep with the third argument, then process with x, y, 1 and 2.
        assertEquals("initStep 30;process 10,20,1,2;", calls.toString());
    }
}

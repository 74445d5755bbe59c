package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.codec.RecordStorage;
import app.main.GameMidlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ServerChoiceTest {

    /**
     * Name of the record store that holds the chosen index.
     */
    private static final String INDEX = "1B031D025C515244";

    @Before
    public void servers() {
        Emulator.setUp();
        RecordStorage.deleteAllRecordStores();
        // Weights 5, 3 and 4 match the group sizes below: 0..4, 5..7 and 8..11.
        Config.weights = new int[] {5, 3, 4};
        Config.hostTable = new String[12];
        Config.portTable = new int[12];
        Config.groupTable = new int[12];
        Config.nameTable = new String[12];
        for (int i = 0; i < 12; i++) {
            Config.hostTable[i] = "localhost";
            Config.portTable[i] = 1;
            Config.groupTable[i] = i < 5 ? 0 : i < 8 ? 1 : 2;
            Config.nameTable[i] = "s" + i;
        }
    }

    @After
    public void settle() throws InterruptedException {
        // Waits for the connection attempt that chooseServer started.
        Emulator.settle();
    }

    /** Job 2: the first launch stores an index in the group's weighted range; later ones reuse it. */
    @Test
    public void firstLaunchChoosesInGroupRangeAndLaterLaunchesReuseIt() {
        Config.forcedIndex = -1;
        Session.slotCount = 1;
        Game.chooseServer();
        int chosen = Config.selectedIndex;
        // With slotCount 1, the choice falls in group 1, indexes 5..7.
        assertTrue("index " + chosen, chosen >= 5 && chosen < 8);
        assertEquals(chosen, RecordStorage.readFirstByte(INDEX));
        assertEquals("s" + chosen, Splash.variant);
        assertEquals(1, Session.slotCount);

        // The in-memory values are changed to show that the stored index wins.
        Config.selectedIndex = 0;
        Session.slotCount = 2;
        Game.chooseServer();
        assertEquals(chosen, Config.selectedIndex);
        assertEquals(1, Session.slotCount);
    }

    @Test
    public void forcedIndexIsTakenOnFirstLaunch() {
        Config.forcedIndex = 9;
        Game.chooseServer();
        assertEquals(9, RecordStorage.readFirstByte(INDEX));
        assertEquals("localhost", GameMidlet.primaryHost);
        assertEquals(1, GameMidlet.primaryPort);
        // Index 9 is in group 2, and slotCount follows it to 2.
        assertEquals(2, Session.slotCount);
    }

    /** A stored index past the last entry falls back to the forced one and is overwritten. */
    @Test
    public void storedIndexPastTheEndFallsBackToForced() {
        Config.forcedIndex = 3;
        // 12 is one past the last of the 12 entries.
        RecordStorage.writeByte(INDEX, 12);
        Game.chooseServer();
        assertEquals(3, Config.selectedIndex);
        assertEquals(3, RecordStorage.readFirstByte(INDEX));

        // 11 is the last valid entry and is kept.
        RecordStorage.writeByte(INDEX, 11);
        Game.chooseServer();
        assertEquals("the last entry stays", 11, Config.selectedIndex);

        // forced -1 chooses by weight again, as on a first launch
        Config.forcedIndex = -1;
        // With slotCount 0, the weighted choice falls in group 0, indexes 0..4.
        Session.slotCount = 0;
        RecordStorage.writeByte(INDEX, 12);
        Game.chooseServer();
        assertTrue("index " + Config.selectedIndex, Config.selectedIndex >= 0 && Config.selectedIndex < 5);
        assertEquals(Config.selectedIndex, RecordStorage.readFirstByte(INDEX));
    }
}

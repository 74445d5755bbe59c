package app;

import static org.junit.Assert.*;

import app.main.Decoder;

import org.junit.Test;

public class CodecStateTest {

    /**
     * Types that pass both check and isReady.
     */
    private static final int[] IN = {0, 5, 11, 23, 32, 35};
    /**
     * Neighbours of the passing types, plus -1 and 87, all fail.
     */
    private static final int[] OUT = {-1, 6, 10, 12, 22, 24, 31, 33, 34, 36, 87};

    private static Definition type(int category) {
        Definition definition = new Definition();
        definition.category = category;
        // Both fields are set so that check and isReady test the same number.
        definition.kind = category;
        return definition;
    }

    @Test
    public void itemStateChecksTypesOptionsValuesAndWidth() {
        Emulator.canvas();
        CodecState state = new CodecState();
        for (int i = 0; i < IN.length; i++) {
            state.head = type(IN[i]);
            assertTrue("type " + IN[i], state.check());
        }
        for (int i = 0; i < OUT.length; i++) {
            state.head = type(OUT[i]);
            assertFalse("type " + OUT[i], state.check());
        }
        Slot option = new Slot();
        option.target = type(86);
        // The null slot must be skipped without failing, and kind 86 does not count.
        state.slots = new Slot[] {null, option};
        assertFalse(state.scan());
        option.target = type(87);
        assertTrue("a null slot is skipped, kind 87 is found", state.scan());
        state.slots = new Slot[0];
        assertFalse(state.scan());

        state.setValues(1, -2, 3, 4);
        assertEquals("1,-2,3,4", state.first + "," + state.second + "," + state.third + "," + state.fourth);
        state.text = "Sword of ice";
        state.load();
        assertEquals(Fonts.normal.getWidth("Sword of ice"), state.width);
        assertTrue(state.width > 0);
    }

    @Test
    public void theRepeatChecksTheSameRangesAndAssignsToTheOpenHolder() {
        ItemState item = new ItemState();
        for (int i = 0; i < IN.length; i++) {
            item.definition = type(IN[i]);
            assertTrue("category " + IN[i], item.isReady());
        }
        for (int i = 0; i < OUT.length; i++) {
            item.definition = type(OUT[i]);
            assertFalse("category " + OUT[i], item.isReady());
        }
        Node node = new Node();
        node.holder = new Holder();
        node.holder.type = 87;
        item.nodes = new Node[] {null, node};
        assertTrue(item.hasMatch());
        node.holder.type = 88;
        assertFalse(item.hasMatch());

        // init reads Decoder.current, which is reset in finally so later tests see null.
        Decoder.current = new Holder();
        try {
            item.init();
            ItemState next = new ItemState();
            next.init();
            // Each init takes the next holder number, so two inits give 0 and then 1.
            assertEquals("0,1", item.holder + "," + next.holder);
        } finally {
            Decoder.current = null;
        }
    }
}

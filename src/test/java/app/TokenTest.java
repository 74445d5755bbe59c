package app;

import static org.junit.Assert.*;

import app.main.Decoder;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;

public class TokenTest {

    /** Runs the canvas's paint on a fresh image, as the host does, and returns the image. */
    static Image paint() throws Exception {
        Decoder canvas = Emulator.canvas();
        Image image = Image.createImage(Decoder.screenWidth, Decoder.screenHeight);
        // paint is not public on the canvas, so it is called by reflection.
        Method paint = Decoder.class.getDeclaredMethod("paint", Graphics.class);
        paint.setAccessible(true);
        Graphics g = image.getGraphics();
        g.setColor(0);
        // A black ground, so the white bar and the grey part stand out.
        g.fillRect(0, 0, Decoder.screenWidth, Decoder.screenHeight);
        paint.invoke(canvas, g);
        return image;
    }


    @After
    public void clear() {
        // Both token lists are shared statics and are emptied after every test.
        Game.tokens.removeAllElements();
        Table.slots.removeAllElements();
    }

    @Test
    public void framesCountDownCarryAndExpireIntoTheRightList() throws Exception {
        Emulator.canvas();
        // 61 s splits into 1 min 1 s.
        Token carry = new Token((short) 3, 61);
        Token unplaced = new Token((short) 4, 0);
        Token placed = new Token();
        // The third argument 0 lets the token expire from Table.slots, while -1 keeps it there, as
        // the asserts below show.
        placed.setup((byte) 5, "buff", 0);
        Token wrapped = new Token();
        wrapped.setup((byte) 6, "aura", -1);
        Token moved = new Token();
        moved.setup((byte) 7, "moved", 5);
        moved.setPos(0);
        Game.tokens.addElement(carry);
        Game.tokens.addElement(unplaced);
        Game.tokens.addElement(moved);
        Table.slots.addElement(placed);
        Table.slots.addElement(wrapped);
        // Each lookup goes by kind and searches only its own list, so kind 5 is not found in
        // Game.tokens.
        assertSame(placed, Token.findInTable(5));
        assertSame(carry, Token.findInTokens(3));
        assertNull(Token.findInTokens(5));

        Emulator.host("update");
        assertEquals("61 s: 1 min 1 s, no second passed yet", "1,1", carry.row + "," + carry.col);
        // Just over 1 s passes, and the second update in the same second must not count again.
        Thread.sleep(1010);
        Emulator.host("update");
        Emulator.host("update");
        assertEquals("once a second; 0 s carries to 0 min 60 s", "0,60", carry.row + "," + carry.col);
        assertTrue(Token.isKindInTokens(3));
        assertFalse("unplaced token left Game.tokens", Token.isKindInTokens(4));
        assertFalse("setPos cleared placed, so it left Game.tokens", Token.isKindInTokens(7));
        assertFalse("placed token left Table.slots", Token.isKindInTable(5));
        assertTrue("a wrapped token stays", Token.isKindInTable(6));
    }

    @Test
    public void kind14DrawsTheBarOfTheTimeLeft() throws Exception {
        Emulator.canvas();
        // Kind 14 with 2 s: after one second half the bar is left.
        Token bar = new Token((short) 14, 2);
        Game.tokens.addElement(bar);
        // The bar is 80 wide, centred, and 80 above the bottom.
        int x = Decoder.screenWidth / 2 - 40;
        int y = Decoder.screenHeight - 80;
        Image full = paint();
        // x + 79 is the last pixel of a full bar.
        assertEquals(0xFFFFFF, Emulator.pixel(full, x + 79, y));
        Thread.sleep(1010);
        Emulator.host("update");
        Image half = paint();
        assertEquals("half the time left fills 40 of 80", 0xFFFFFF, Emulator.pixel(half, x + 39, y + 1));
        assertEquals("the rest is the grey ground", 0x808080, Emulator.pixel(half, x + 40, y + 1));
        // Row y + 2 lies below the bar.
        assertEquals(0, Emulator.pixel(half, x + 40, y + 2));
    }
}

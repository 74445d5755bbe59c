package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Draws text through a Painter with a MIDP font. Alignment: 0 left, 1 right, 2 centre. */
public final class TextRenderer {

    public final Font font;

    public TextRenderer(Font font) {
        this.font = font;
    }

    public int getWidth(String text) {
        // Sizes come back in drawing units: font pixels divided by Painter.unit, rounded down.
        // Example: 25 pixels at unit 2 gives 12.
        return font.stringWidth(text) / Painter.unit;
    }

    public int getHeight() {
        return font.getHeight() / Painter.unit;
    }

    public void drawString(Painter g, String text, int x, int y, int align) {
        g.graphics.setFont(font);
        int anchor = align == 2 ? Graphics.HCENTER : align == 1 ? Graphics.RIGHT : Graphics.LEFT;
        // Positions are scaled back to pixels, and the top edge is always the vertical anchor.
        g.graphics.drawString(text, x * Painter.unit, y * Painter.unit, anchor | Graphics.TOP);
    }

    public void drawString(Painter g, String text, int x, int y, int align, int color) {
        g.setColor(color);
        drawString(g, text, x, y, align);
    }

    /** Breaks the text into lines no wider than width, at spaces where it can and at newlines. */
    public String[] wrap(String text, int width) {
        Table lines = new Table("");
        int start = 0;
        while (start < text.length()) {
            int end = start;
            int lastSpace = -1;
            // A line always takes at least one character, even one wider than width, so the outer
            // loop always advances.
            while (end < text.length() && text.charAt(end) != '\n'
                    && (end == start || getWidth(text.substring(start, end + 1)) <= width)) {
                if (text.charAt(end) == ' ') {
                    lastSpace = end;
                }
                end++;
            }
            // Break at the last space only when width cut the line; a space at the line's start is
            // ignored so no empty line is made.
            if (end < text.length() && text.charAt(end) != '\n' && lastSpace > start) {
                end = lastSpace;
            }
            lines.addElement(text.substring(start, end));
            // Skip the newline or space that ended the line so the next line does not start with
            // it.
            start = end < text.length() && (text.charAt(end) == '\n' || text.charAt(end) == ' ') ? end + 1 : end;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}

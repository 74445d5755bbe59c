package app;

import app.main.Decoder;

/** Paints the left, centre and right soft keys along the bottom edge, the selected one lit. */
public final class SoftKeyBar {

    public static void draw(Painter g, Entity left, Entity center, Entity right) {
        int y = Decoder.screenHeight - Screen.buttonHeight;
        drawButton(g, left, 0, y, Screen.selectedButton == 0);
        drawButton(g, center, Decoder.screenWidth - Screen.buttonWidth >> 1, y, Screen.selectedButton == 1);
        drawButton(g, right, Decoder.screenWidth - Screen.buttonWidth, y, Screen.selectedButton == 2);
    }

    private static void drawButton(Painter g, Entity button, int x, int y, boolean selected) {
        if (button == null || !button.isVisible()) {
            return;
        }
        g.fillRectColor(x, y, Screen.buttonWidth, Screen.buttonHeight, selected ? 0x808080 : 0x303030);
        g.setColor(0xFFFFFF);
        g.drawRectOutline(x, y, Screen.buttonWidth - 1, Screen.buttonHeight - 1);
        if (button.label != null) {
            Fonts.normal.drawString(g, button.label, x + Screen.buttonWidth / 2,
                    y + (Screen.buttonHeight - Fonts.normal.getHeight()) / 2, 2, 0xFFFFFF);
        }
    }
}

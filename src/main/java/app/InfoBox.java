package app;

import javax.microedition.lcdui.Image;

/** A box of wrapped text lines: its size and place, how long it stays, and how far it scrolls. */
public final class InfoBox {

    public int width;
    public int height;
    public int top;
    /**
     * One string a wrapped line, in display order.
     */
    public String[] lines;
    public int timeout;
    public Image icon;
    public int contentHeight;
    public int scrollStep;
    public int maxScroll;
}

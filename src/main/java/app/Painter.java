/*
 * Converts drawing calls given in logical units into pixel calls on a MIDP Graphics, multiplying
 * positions and sizes by the shared static unit before passing them on. The static initializer
 * builds a small constant table and copies its first entry into unit, so every instance method
 * relies on that block having run. Instance methods also rely on the caller assigning graphics
 * first. The color helper works on packed 0xAARRGGBB ints, using shifts and masks from the same
 * table.
 */
package app;

import app.codec2.Static;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Thin wrapper around {@link Graphics} that multiplies all coordinates by
 * {@link #unit} and provides helpers for color manipulation and other
 * common drawing operations.
 */
public final class Painter {
   
	/**
	 * Target context set by the caller; every instance method dereferences it, so it must be
	 * assigned before any drawing.
	 */
	public Graphics graphics;
	
	/**
	 * Pixels per logical unit. initClass sets it to 1, but because it is public and static it can
	 * be changed, and a change affects all instances at once.
	 */
	public static int unit;
    /**
     * Holds 1, 0, 16, 255, 8 and 0xFF000000, used as stroke width, zero source offset, red shift,
     * channel mask, green shift and opaque alpha.
     */
    private static int[] constants4;

    static {
        Static.regClass(89);
        // Must run after the table is built, because initClass reads constants4[0] into unit.
        initClass();
    }

    public final void setColor(final int n) {
  
        this.graphics.setColor(n);
    }

    public final int getOriginX() {
        // Integer division truncates: a pixel translation of 7 with unit 2 reports 3.
        return this.graphics.getTranslateX() / Painter.unit;
    }

    public static int imageWidthUnits(final Image image) {
        return image.getWidth() / Painter.unit;
    }

    public final void drawRectOutline(final int n, final int n2, final int n3, final int n4) {
        // Draws four strips, each one unit thick. The bottom strip is one unit wider so it fills
        // the far corner; for example, x 2 and width 10 give a bottom strip covering x 2 through
        // 12.
        this.fillRect(n, n2, Painter.constants4[0], n4);
        this.fillRect(n + n3, n2, Painter.constants4[0], n4);
        this.fillRect(n, n2, n3, Painter.constants4[0]);
        this.fillRect(n, n2 + n4, n3 + Painter.constants4[0],
                Painter.constants4[0]);
    }

    public final void drawImage(final Image image, final float n, final float n2, final int n3) {

        // The cast comes after scaling and truncates toward zero, so 1.5 units at unit 1 lands on
        // pixel 1.
        this.graphics.drawImage(image, (int) (n * Painter.unit), (int) (n2 * Painter.unit), n3);
    }

    public final void drawImage(final Image image, final int n, final int n2, final int n3) {
   
        this.graphics.drawImage(image, n * Painter.unit, n2 * Painter.unit, n3);
    }

    /**
     * Unlike imageHeightUnits, this returns raw pixels.
     */
    public static int imageHeight(final Image image) {
        return image.getHeight();
    }

    public final void drawLine(final int n, final int n2, final int n3, final int n4) {
 
        this.graphics.drawLine(n * Painter.unit, n2 * Painter.unit, n3 * Painter.unit, n4 * Painter.unit);
    }

    public final void drawRegion(final Image image, final int n, final int n2, final int n3, final int n4, final int n5,final int n6, final int n7) {

        // Source x is fixed at constants4[1], which is 0; the caller's arguments fill source y
        // through anchor in order.
        this.drawRegionTransformed(image, Painter.constants4[1], n, n2, n3,
                n4, n5, n6, n7);
    }

    public static int imageHeightUnits(final Image image) {
        return image.getHeight() / Painter.unit;
    }

    public static void initClass() {
        initConstants();
        Painter.unit = Painter.constants4[0];
    }

    public final int getOriginY() {
        return this.graphics.getTranslateY() / Painter.unit;
    }

    public final void fillRect(final int n, final int n2, final int n3, final int n4) {
        
        this.graphics.fillRect(n * Painter.unit, n2 * Painter.unit, n3 * Painter.unit, n4 * Painter.unit);
    }

    public static int imageWidth(final Image image) {
        return image.getWidth();
    }

    public final void drawRegionTransformed(final Image image, final int n, final int n2, final int n3, final int n4, final int n5,
    final int n6, final int n7, final int n8) {
  
        // Transform and anchor are flag values, so only coordinates and sizes are scaled.
        this.graphics.drawRegion(image, n * Painter.unit, n2 * Painter.unit, n3
                * Painter.unit, n4 * Painter.unit, n5, n6 * Painter.unit,
                n7 * Painter.unit, n8);
    }

    /** Scales each RGB channel to 40% and returns the color fully opaque. */
    public static int darkenColor(final int n) {
        UI.refresh();
        // Shifting by 16 or 8 and masking with 255 extracts red and green, and masking alone gives
        // blue; input alpha is dropped. For 0x80C8FF the channels become 51, 80 and 102, giving
        // 0xFF335066.
        final float n2 = (float)(n >> Painter.constants4[2] & Painter.constants4[3]);
        final float n3 = (float)(n >> Painter.constants4[4] & Painter.constants4[3]);
        final float n4 = (float)(n & Painter.constants4[3]);
        float n5 = n2 * 0.4f;
        float n6 = n3 * 0.4f;
        float n7 = n4 * 0.4f;
        // Masked channels times 0.4 stay within 0 to 102, so the clamps only bound the range
        // before packing.
        if (n5 > 255.0f) {
            n5 = 255.0f;
        }
        if (n5 < 0.0f) {
            n5 = 0.0f;
        }
        if (n6 > 255.0f) {
            n6 = 255.0f;
        }
        if (n6 < 0.0f) {
            n6 = 0.0f;
        }
        if (n7 < 0.0f) {
            n7 = 0.0f;
        }
        if (n7 > 255.0f) {
            n7 = 255.0f;
        }
        return (Painter.constants4[5] | (int)n5 << Painter.constants4[2] | (int)n6 << Painter.constants4[4] | ((int)n7 & Painter.constants4[3]));
    }

    public final void fillRectColor(final int n, final int n2, final int n3, final int n4, final int color) {

        // The color stays set on graphics and applies to later draws too.
        this.graphics.setColor(color);
        this.graphics.fillRect(n * Painter.unit, n2 * Painter.unit, n3 * Painter.unit, n4 * Painter.unit);
    }

    private static void initConstants() {
        Painter.constants4 = new int[6];
        Painter.constants4[0] = 1;
        Painter.constants4[1] = 0;
        Painter.constants4[2] = 16;
        Painter.constants4[3] = 255;
        Painter.constants4[4] = 8;
        Painter.constants4[5] = 0xFF000000;
    }

    
    public final void fillRectOffset(final int n, final int n2, final int n3, final int n4) {
        // Applies no offset of its own and gives the same result as fillRect.
        this.fillRect(n, n2, n3, n4);
    }


    public final void setClip(final int n, final int n2, final int n3, final int n4) {

        this.graphics.setClip(n * Painter.unit, n2 * Painter.unit, n3
                * Painter.unit, n4 * Painter.unit);
    }

    public final void translate(final int n, final int n2) {
      
        this.graphics.translate(n * Painter.unit, n2 * Painter.unit);
    }

    public static void clears() {
    }
}

package app;

import javax.microedition.lcdui.Image;

/** An animation cut from one image strip of frames of equal width, side by side. */
public final class Animation {

    public final int frameCount;
    private final Image image;

    public Animation(Image image, int frameCount) {
        this.image = image;
        this.frameCount = frameCount;
    }

    /** Draws the frame at (x, y) with a MIDP transform and anchor. */
    public void drawFrame(int frame, int x, int y, int transform, int anchor, Painter g) {
        // Frame width in units; a 96-wide strip of 4 frames gives 24, so frame 2 starts at 48.
        // frameCount must not be zero.
        int width = Painter.imageWidthUnits(image) / frameCount;
        g.drawRegionTransformed(image, frame * width, 0, width, Painter.imageHeightUnits(image), transform, x, y, anchor);
    }
}

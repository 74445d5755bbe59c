/*
 * Wraps an LCDUI Graphics so callers work in logical units: each coordinate and size passed in is
 * multiplied by the shared static scale before drawing, clipping or translating. Pixel values read
 * back, such as the translation and image sizes, are divided by it. The static initializer fills
 * the constants7 table and then sets scale from it, so every instance and static helper depends on
 * class initialization finishing first. Instance methods need the public graphics field to be
 * assigned beforehand.
 */
package codec2;

import app.UI;
import app.codec2.Static;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsHelper
{
  private static int[] constants7;
  public Graphics graphics;
  /**
   * Shared by all instances, so changing it rescales every later call; with scale 2,
   * fillRectScaled(3, 4, 10, 5) fills from pixel (6, 8) with a size of 20 by 10.
   */
  public static int scale;

  static
  {
    // Registration happens before initClass, so constants7 and scale are still unset at this
    // point.
    Static.regClass(89);
    initClass();
  }

  public void setColor(final int color)
  {
    graphics.setColor(color);
  }

  public int getOffsetX() {
    // Integer division truncates, so a pixel translation of 7 at scale 2 reports 3.
    return graphics.getTranslateX() / scale;
  }

  public int getOffsetY() {
    return graphics.getTranslateY() / scale;
  }

  /**
   * Returns raw pixels, unlike getImageWidth, which returns logical units.
   */
  public static int imageWidth(final Image image) {
    return image.getWidth();
  }

  public static int getImageWidth(final Image image) {
    return image.getWidth() / scale;
  }

  public static int imageHeight(final Image image) {
    return image.getHeight();
  }

  public static int getImageHeight(final Image image) {
    return image.getHeight() / scale;
  }

  public void drawRegionScaled(final Image image, final int x_src, final int y_src, final int width, final int height, final int transform, final int x_dest, final int y_dest, final int anchor)
  {
    graphics.drawRegion(image, x_src * scale, y_src * scale, width * scale, height * scale, transform, x_dest * scale, y_dest * scale, anchor);
  }

  // Draws a region whose source x is fixed at 0.
  public void drawImageRegion(final Image image, final int y_src, final int width, final int height, final int transform, final int x_dest, final int y_dest, final int anchor) {
    drawRegionScaled(image, constants7[1], y_src, width, height, transform, x_dest, y_dest, anchor);
  }

  public void drawImageScaled(final Image image, final float x_dest, final float y_dest, final int anchor) {
    // Coordinates are scaled first and then truncated toward zero, so x 1.75 at scale 2 draws at
    // pixel 3.
    graphics.drawImage(image, (int)(x_dest * scale), (int)(y_dest * scale), anchor);
  }

  public void drawImageAt(final Image image, final int x, final int y, final int anchor) {
    graphics.drawImage(image, x * scale, y * scale, anchor);
  }

  public void drawLineScaled(final int x1, final int y1, final int x2, final int y2)
  {
    graphics.drawLine(x1 * scale, y1 * scale, x2 * scale, y2 * scale);
  }

  public void fillRectScaled(final int x, final int y, final int width, final int height)
  {
    graphics.fillRect(x * scale, y * scale, width * scale, height * scale);
  }

  // Outlines a rectangle with four one-unit-thick filled strips.
  public void drawBox(final int x, final int y, final int width, final int height) {
    fillRectScaled(x, y, constants7[0], height);
    fillRectScaled(width + x, y, constants7[0], height);
    fillRectScaled(x, y, width, constants7[0]);
    // The bottom strip is widened by one thickness so it also covers the corner below the right
    // strip drawn at x + width.
    fillRectScaled(x, height + y, width + constants7[0], constants7[0]);
  }

  public void drawFrame(final int x, final int y, final int width, final int height) {
    // Fills the whole area with the current color, the same as fillRectScaled.
    fillRectScaled(x, y, width, height);
  }

  // Scales each RGB channel to 40% and returns the color fully opaque.
  public static int darken(final int color)
  {
    UI.refresh();
    float r = color >> constants7[2] & constants7[3];
    float g = color >> constants7[4] & constants7[3];
    float b = color & constants7[3];
    r = r * 0.4F;
    g = g * 0.4F;
    b = b * 0.4F;
    // Clamping keeps each channel within 0..255 before the int cast and the shift back into
    // position.
    if (r > 255.0F) r = 255.0F;
    if (r < 0.0F) r = 0.0F;
    if (g > 255.0F) g = 255.0F;
    if (g < 0.0F) g = 0.0F;
    if (b < 0.0F) b = 0.0F;
    if (b > 255.0F) b = 255.0F;
    return constants7[5] | (int)r << constants7[2] | (int)g << constants7[4] | (int)b & constants7[3];
  }

  public void fillRectColor(final int x, final int y, final int width, final int height, final int color) {
    // The color stays set on graphics and applies to later draws.
    graphics.setColor(color);
    graphics.fillRect(x * scale, y * scale, width * scale, height * scale);
  }

  public void setClip(final int x, final int y, final int w, final int h) {
    graphics.setClip(x * scale, y * scale, w * scale, h * scale);
  }

  public void translate(final int dx, final int dy) {
    graphics.translate(dx * scale, dy * scale);
  }

  private static void initConstants()
  {
    constants7 = new int[6];
    constants7[0] = " ".length();
    constants7[1] = (39 + 73 - -13 + 10 ^ 71 + 147 - 52 + 8) & (0x1A ^ 0x71 ^ (0xE6 ^ 0xA4) ^ -" ".length());
    constants7[2] = 0x9C ^ 0x8C;
    constants7[3] = 228 + 244 - 419 + 202;
    constants7[4] = 0x29 ^ 0x21;
    constants7[5] = -(-(~0x40 & 0x2be1) & (~0x5445 & 0x1007fe5));
  }

  public static void initClass()
  {
    // Must run first, because scale is read from constants7, which is null until initConstants
    // allocates it.
    initConstants();
    scale = constants7[0];
  }

  public static void clears() {}
}

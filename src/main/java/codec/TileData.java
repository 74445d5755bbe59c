/*
 * Holds a tile grid's sizes, tile data, image and index arrays, with a static table that sizes
 * those arrays.
 */
package codec;

import app.codec2.Static;

import javax.microedition.lcdui.Image;

public final class TileData
{
  public int rows;
  public int columns;
  public int layers;
  public int frames;
  public short[] tileData;
  public Image tileImage;
  private Entry[] animations;
  /**
   * The static block fills indexTable before any instance exists, so this allocates indexTable[0],
   * which is 16, null inner arrays.
   */
  public short[][] tileIndices = new short[indexTable[0]][];
  private static int[] indexTable;
  private Group[] tileSets;

  static {
    // register the class and fill the static tables
    Static.regClass(108);
    initClass();
  }

  public static void initClass()
  {
    indexTable = new int[] {16, 0, 201, 500, 1, -1, 4, 2, 7};
  }
}

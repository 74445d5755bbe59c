/*
 * Keeps decoded images in a table keyed by name, each entry holding a kind byte, a last-use time
 * and a retry countdown. get looks in the given table, then in record storage through load, and
 * while the image is still missing it periodically sends a request carrying the name. receive
 * handles the reply, putting the image in cache and persisting it through saveEntry. The static
 * initializer runs initCache, so cache exists before any call.
 */
package app;

import app.codec2.Static;

import app.codec.RecordStorage;
import app.codec.Source;
import app.main.Decoder;

import codec.BinaryBuffer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class ImageCache {

  public static ImageTable cache;
  /**
   * Filled by initConstants with 1, 66, 200 and 0.
   */
  private static int[] constants;

  static {
    Static.regClass(155);
    initCache();
  }

  public static void store(String kind, Image pic, byte page) {
    cache.put(String.valueOf(kind), new CacheEntry(pic, page));
  }

  /** The server's answer to a request from get: the name, the kind byte, then the image bytes. */
  public static void receive(BinaryBuffer message) {
    try {
      DataInputStream in = message.getDataIn();
      String name = in.readUTF();
      byte kind = in.readByte();
      // The image is every byte left after the name and kind byte.
      byte[] png = new byte[in.available()];
      in.readFully(png);
      store(name, Image.createImage(png, 0, png.length), kind);
      // Decoding comes first, so bytes that Image.createImage rejects throw and are never saved.
      saveEntry(name, kind, png);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      message.closeStreams();
    }
  }

  public static void initCache() {
    initConstants();
    cache = new ImageTable();
  }

  public static void saveEntry(String name, byte type, byte[] src) {
    // load builds the same record name, so the two must stay in step.
    String suffix =
        new StringBuffer(String.valueOf(Keys.prefix))
            .append(StringDecoder.decode("21180925497A505D0D2A"))
            .append(name)
            .toString();
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(buffer);
    try {
      out.writeByte(type);
      // constants[3] is 0, so the whole image follows the kind byte, which is the layout load
      // expects.
      for (int i = constants[3]; i < src.length; i++) {
        out.writeByte(src[i]);
      }
      RecordStorage.writeRecord(suffix, buffer.toByteArray());
      out.close();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static CacheEntry get(String kind, ImageTable pages) {
    CacheEntry entry;
    // A miss in both table and storage still leaves an empty entry, so later calls count down
    // instead of rereading storage.
    if ((entry = (CacheEntry) pages.get(String.valueOf(kind))) == null) {
      entry = new CacheEntry();
      CacheEntry source;
      if ((source = load(kind)) != null) {
        entry.image = source.image;
        entry.kind = source.kind;
      }
      pages.put(String.valueOf(kind), entry);
    }
    // This refreshed time is what evictOld compares against.
    entry.time = Decoder.clock / 1000L;
    if (entry.image == null) {
      // Image still missing: count down before requesting it again.
      entry.cooldown -= constants[0];
      if (entry.cooldown <= 0) {
        BinaryBuffer rw = null;
        try {
          rw = new BinaryBuffer((byte) constants[1]);
          rw.getDataOut().writeUTF(kind);
          Journal.flush();
          Source.getInstance().send(rw);
        } catch (Exception ex) {
          ex.printStackTrace();
        } finally {
          rw.closeStreams();
        }
        // With a step of 1 and a reset of 200, a missing image is requested again every 200 calls
        // for that name.
        entry.cooldown = constants[2];
      }
    }
    return entry;
  }

  private static CacheEntry load(String kind) {
    byte[] data;
    if ((data =
            RecordStorage.readRecord(new StringBuffer(String.valueOf(Keys.prefix))
                .append(StringDecoder.decode("21180925497A505D0D2A"))
                .append(kind)
                .toString()))
        == null) {
      return null;
    }
    try {
      // First byte holds the kind, the rest is the encoded image.
      CacheEntry entry;
      (entry = new CacheEntry()).kind = data[constants[3]];
      // Offset and length both use constants[0], which is 1, so a 10-byte record yields a 9-byte
      // image.
      entry.image = Image.createImage(data, constants[0], data.length - constants[0]);
      return entry;
    } catch (Exception ex) {
      // An undecodable record counts as absent, so get falls back to requesting it.
      return null;
    }
  }

  private static void initConstants() {
    constants = new int[4];
    constants[0] = " ".length();
    constants[1] = 0x51 ^ 0x13;
    constants[2] = 73 + 139 - 126 + 114;
    // The right operand is the bitwise complement of the left, so this is 0.
    constants[3] =
        ("  ".length() ^ (0x40 ^ 0xf)) & (0xd0 ^ 0xb9 ^ (0x9c ^ 0xb8) ^ -" ".length());
  }

  public static void clears() {}

  public static void evictOld(ImageTable pages) {
    // Keys are gathered first and removed afterwards, so the table is not changed while it is
    // being enumerated.
    Table expired = new Table(StringDecoder.decode("0B1D0B045B70545C20141D0F"));
    Enumeration keys = pages.keys();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      CacheEntry entry = (CacheEntry) pages.get(key);
      if (Decoder.clock / 1000L - entry.time > 600L) {
        expired.addElement(key);
      }
    }
    for (int i = constants[3]; i < expired.size(); i++) {
      pages.remove((String) expired.elementAt(i));
    }
  }
}

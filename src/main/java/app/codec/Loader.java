/*
 * Runs as the reading thread of a Source: it pulls a command byte from the source's input stream,
 * reads a length-prefixed body, decodes both once encryption is on, and wraps them in a
 * BinaryBuffer. Packets of type -27 are handled here and turn encryption on; every other packet
 * goes to the source callback's onMessage. Key, encryption flag, connection flag and byte counters
 * live on the Source and are shared with it. When reading stops while the source still reports
 * connected, the callback hears of a failure or a disconnect and the source is shut down.
 */
package app.codec;

import app.StringDecoder;

import app.codec2.Static;

import app.main.Decoder;
import app.main.GameMidlet;

import codec.BinaryBuffer;

import java.io.IOException;

/**
 * Reads packets from the connection and hands them to its socket handler.
 */
public final class Loader implements Runnable {

  private Source source;

  static {
    Static.regClass(42);
    initClass();
  }

  public static void initClass() {
  }

  Loader(Source source) {
    this.source = source;
  }

  /**
   * Handles the key packet: stores the chained key, enables decoding and reads the server settings.
   */
  private void readPayload(BinaryBuffer packet) throws IOException {
    // The key length is one signed byte, so at most 127 key bytes are read.
    byte length = packet.getDataIn().readByte();
    source.buffer = new byte[length];
    int i;
    for (i = 0; i < length; i++) {
      source.buffer[i] = packet.getDataIn().readByte();
    }
    // each key byte is XOR-ed with the one before it
    for (i = 0; i < source.buffer.length - 1; i++) {
      source.buffer[i + 1] ^= source.buffer[i];
    }
    // From here on, run decodes every command byte, length byte and body byte.
    source.encrypted = true;
    GameMidlet.host = packet.getDataIn().readUTF();
    GameMidlet.port = packet.getDataIn().readInt();
    // Any nonzero byte counts as secure.
    GameMidlet.secure = packet.getDataIn().readByte() == 0 ? false : true;
    System.out.println(new StringBuffer(StringDecoder.decode("01064E045F5A5F550B011A47020911"))
        .append(GameMidlet.secure)
        .toString());
    // Only a primary source with the secure flag set activates the Decoder.
    if (source.primary && GameMidlet.secure) {
      Decoder.activate();
    }
  }

  public final void run() {
    try {
      while (source.connected) {
        int command = source.input.readByte();
        if (source.encrypted) {
          command = Source.decode(source, (byte) command);
        }
        int read;
        BinaryBuffer packet;
        // The commands listed here use a three-byte length; all others use a two-byte big-endian
        // length.
        if (command != -32 && command != -66 && command != 11
            && command != -67 && command != -74 && command != -87
            && command != 66) {
          int length;
          if (source.encrypted) {
            byte high = source.input.readByte();
            byte low = source.input.readByte();
            // For example, decoded bytes 0x01 and 0x2C give a length of 300.
            length = (Source.decode(source, high) & 255) << 8
                | Source.decode(source, low) & 255;
          } else {
            length = source.input.readUnsignedShort();
          }
          byte[] data = new byte[length];
          int count = 0;
          read = 0;
          // The loop stops once the body is full or the stream returns -1; after -1 the unread
          // tail of data stays zero.
          while (count != -1 && read < length) {
            if ((count = source.input.read(data, read, length - read)) > 0) {
              read += count;
              // The first chunk of a packet adds its size plus 5, later chunks add only their
              // size, so a 300-byte body read at once adds 305.
              source.bytesReceived += read == count ? read + 5 : count;
              int total = Source.getInstance().bytesReceived + Source.getInstance().bytesSent;
              new StringBuffer(String.valueOf(total / 1024))
                  .append(StringDecoder.decode("46"))
                  .append(total % 1024 / 102)
                  .append(StringDecoder.decode("2317"));
            }
          }
          if (source.encrypted) {
            for (int i = 0; i < data.length; i++) {
              data[i] = Source.decode(source, data[i]);
            }
          }
          packet = new BinaryBuffer((byte) command, data);
        } else {
          // these commands carry a three byte length, lowest byte first
          int low = Source.decode(source, source.input.readByte()) + 128;
          int middle = Source.decode(source, source.input.readByte()) + 128;
          int length;
          byte[] data = new byte[length = ((Source.decode(source, source.input.readByte())
              + 128 << 8) + middle << 8) + low];
          int count = 0;
          read = 0;
          while (count != -1 && read < length) {
            if ((count = source.input.read(data, read, length - read)) > 0) {
              read += count;
              source.bytesReceived += read == count ? read + 5 : count;
              int total = Source.getInstance().bytesReceived + Source.getInstance().bytesSent;
              new StringBuffer(String.valueOf(total / 1024))
                  .append(StringDecoder.decode("46"))
                  .append(total % 1024 / 102)
                  .append(StringDecoder.decode("2317"));
            }
          }
          if (source.encrypted) {
            for (int i = 0; i < data.length; i++) {
              data[i] = Source.decode(source, data[i]);
            }
          }
          packet = new BinaryBuffer((byte) command, data);
        }
        BinaryBuffer current = packet;
        try {
          // The key packet is consumed here and never reaches onMessage.
          if (current.type == -27) {
            readPayload(current);
            continue;
          }
          source.callback.onMessage(current);
        } catch (Exception e) {
          // A failure in one packet's handling is printed and the loop goes on to the next packet.
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
    }

    if (source.connected) {
      if (source.callback != null) {
        // More than 500 ms since the source's timestamp is reported as a connection failure,
        // otherwise as a disconnect.
        if (System.currentTimeMillis() - source.timestamp > 500L) {
          source.callback.onConnectionFail(source.primary);
        } else {
          source.callback.onDisconnected(source.primary);
        }
      }
      // Shutdown runs only when the source still has a receiver.
      if (Source.getReceiver(source) != null) {
        Source.shutdown(source);
      }
    }
  }

  public static void clears() {
  }
}

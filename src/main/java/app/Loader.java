package app;

import app.main.Decoder;
import app.main.GameMidlet;

import java.io.IOException;

/**
 * Reads packets from the connection and hands them to its socket handler.
 */
public final class Loader implements Runnable {

  private Source source;

  static {
    Static.regClass(42);
    cinitclone();
  }

  public static void cinitclone() {
  }

  Loader(Source source) {
    this.source = source;
  }

  /**
   * Handles the key packet: stores the chained key, enables decoding and reads the server settings.
   */
  private void readPayload(Packet packet) throws IOException {
    byte length = packet.stream().readByte();
    source.buffer = new byte[length];
    int i;
    for (i = 0; i < length; i++) {
      source.buffer[i] = packet.stream().readByte();
    }
    // each key byte is XOR-ed with the one before it
    for (i = 0; i < source.buffer.length - 1; i++) {
      source.buffer[i + 1] ^= source.buffer[i];
    }
    source.flag = true;
    GameMidlet.host = packet.stream().readUTF();
    GameMidlet.port = packet.stream().readInt();
    GameMidlet.secure = packet.stream().readByte() == 0 ? false : true;
    System.out.println(new StringBuffer(Strings.decode("01064E045F5A5F550B011A47020911"))
        .append(GameMidlet.secure)
        .toString());
    if (source.primary && GameMidlet.secure) {
      Decoder.activate();
    }
  }

  public final void run() {
    try {
      while (source.running) {
        int command = source.input.readByte();
        if (source.flag) {
          command = Source.mix(source, (byte) command);
        }
        int read;
        Packet packet;
        if (command != -32 && command != -66 && command != 11
            && command != -67 && command != -74 && command != -87
            && command != 66) {
          int length;
          if (source.flag) {
            byte high = source.input.readByte();
            byte low = source.input.readByte();
            length = (Source.mix(source, high) & 255) << 8
                | Source.mix(source, low) & 255;
          } else {
            length = source.input.readUnsignedShort();
          }
          byte[] data = new byte[length];
          int count = 0;
          read = 0;
          while (count != -1 && read < length) {
            if ((count = source.input.read(data, read, length - read)) > 0) {
              read += count;
              source.bytesReceived += read + 5;
              int total = Source.getInstance().bytesReceived + Source.getInstance().bytesSent;
              new StringBuffer(String.valueOf(total / 1024))
                  .append(Strings.decode("46"))
                  .append(total % 1024 / 102)
                  .append(Strings.decode("2317"));
            }
          }
          if (source.flag) {
            for (int i = 0; i < data.length; i++) {
              data[i] = Source.mix(source, data[i]);
            }
          }
          packet = new Packet((byte) command, data);
        } else {
          // these commands carry a three byte length, lowest byte first
          int low = Source.mix(source, source.input.readByte()) + 128;
          int middle = Source.mix(source, source.input.readByte()) + 128;
          int length;
          byte[] data = new byte[length = ((Source.mix(source, source.input.readByte())
              + 128 << 8) + middle << 8) + low];
          int count = 0;
          read = 0;
          while (count != -1 && read < length) {
            if ((count = source.input.read(data, read, length - read)) > 0) {
              read += count;
              source.bytesReceived += read + 5;
              int total = Source.getInstance().bytesReceived + Source.getInstance().bytesSent;
              new StringBuffer(String.valueOf(total / 1024))
                  .append(Strings.decode("46"))
                  .append(total % 1024 / 102)
                  .append(Strings.decode("2317"));
            }
          }
          if (source.flag) {
            for (int i = 0; i < data.length; i++) {
              data[i] = Source.mix(source, data[i]);
            }
          }
          packet = new Packet((byte) command, data);
        }
        Packet current = packet;
        try {
          if (current.command == -27) {
            readPayload(current);
            continue;
          }
          source.socket.onMessage(current);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
    }

    if (source.running) {
      if (source.socket != null) {
        if (System.currentTimeMillis() - source.timestamp > 500L) {
          source.socket.onConnectionFail(source.primary);
        } else {
          source.socket.onDisconnected(source.primary);
        }
      }
      if (Source.getClient(source) != null) {
        Source.finish(source);
      }
    }
  }

  public static void clears() {
  }
}

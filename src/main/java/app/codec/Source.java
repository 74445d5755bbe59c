/*
 * Manages a client network session that frames commands onto an output stream and XOR-masks them
 * with a rolling key once encryption is on. Two sessions are built when the class loads. Both
 * share one Handler callback, and only the primary one updates ConnectionStatus.state. connect
 * starts a ConnectTask thread, while the static setters let other classes attach the output stream
 * and Receiver. send queues commands on a PacketSender, and the package-level write frames them.
 * Read and write key positions are kept separately, so incoming and outgoing bytes advance
 * independently.
 */
package app.codec;

import app.codec2.Static;
import app.StringDecoder;

import codec.BinaryBuffer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Source implements Protocol {

    static {
        // Registration runs before initClass creates the two shared sessions.
        Static.regClass(130);
        initClass();
    }

    static Receiver getReceiver(Source codec) {
        return codec.receiver;
    }

    private static int index;

    private static Source instance, second;

    public static Source getSecond() {
        return second;
    }

    public static Source getInstance() {
        return instance;
    }

    public DataInputStream input;

    public Callback callback;

    public byte[] buffer;

    public int bytesSent;

    public int bytesReceived;

    /** Enables the rolling-key XOR on outgoing commands. */
    boolean encrypted;

    long timestamp;

    public boolean primary = true;

    private byte readIndex;

    private byte writeIndex;

    public boolean connected, connecting;

    public static boolean enabled;

    public Thread reader;

    private Thread connector;

    private Receiver receiver;

    /**
     * Empties the pending-command queue held by this session's PacketSender, dropping unsent
     * commands.
     */
    public final void clearQueue() {
        PacketSender.getQueue(handle).removeAllElements();
    }

    public final void connect(String host, int port) {
        System.out.println(StringDecoder.decode("2B1A0009555745101C1A4E5D105D41105555") + host
                + StringDecoder.decode("45584E175F4645105555") + port);
        // A call while a session is live or pending is ignored, so only one connector thread is
        // started per session.
        if (connected || connecting) {
            return;
        }
        // -1 marks the primary session as connecting, and disable sets it back to 0.
        if (primary) {
            ConnectionStatus.state = -1;
        }
        // A new connection starts unmasked with no receiver, and encryption is enabled later by
        // setting encrypted.
        encrypted = false;
        receiver = null;
        connector = new Thread(new ConnectTask(this, host, port));
        connector.start();
    }

    public final void send(BinaryBuffer command) {
        // index is static, so it counts send calls across both sessions.
        index++;
        handle.enqueue(command);
    }

    public final void close() {
        disable();
    }

    // XORs with the key byte at writeIndex, then advances the index cyclically
    private byte encode(byte data) {
        // Example: with a 4-byte key and writeIndex 3, the data is XORed with key[3], the index
        // becomes 4 and wraps to 0. buffer must be non-null whenever encrypted is true.
        byte[] key = buffer;
        byte position = writeIndex;
        writeIndex = (byte) (position + 1);
        byte result = (byte) ((key[position] & 0xff) ^ (data & 0xff));
        if (writeIndex >= buffer.length) writeIndex %= buffer.length;
        return result;
    }

    // XORs with the key byte at readIndex, then advances the index cyclically
    static byte decode(Source codec, byte data) {
        // One index covers the type, length and payload bytes, so incoming bytes must be decoded
        // in the order they were masked.
        byte[] key = codec.buffer;
        byte position = codec.readIndex;
        codec.readIndex = (byte) (position + 1);
        byte result = (byte) ((key[position] & 0xff) ^ (data & 0xff));
        if (codec.readIndex >= codec.buffer.length) codec.readIndex %= codec.buffer.length;
        return result;
    }

    private void disable() {
        // Dropping the key and zeroing both indices means the next session starts masking at key
        // position 0.
        buffer = null;
        readIndex = 0;
        writeIndex = 0;
        try {
            connected = false;
            connecting = false;
            // Stops the receiver before closing the streams it may be reading.
            if (receiver != null) {
                receiver.stop();
                receiver = null;
            }
            if (output != null) {
                output.close();
                output = null;
            }
            if (input != null) {
                input.close();
                input = null;
            }
            reader = null;
            if (primary) {
                ConnectionStatus.state = 0;
            }
            System.gc();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    static void shutdown(Source codec) {
        codec.disable();
    }

    private synchronized void write(BinaryBuffer command) {
        // synchronized keeps each command's bytes contiguous and keeps writeIndex advancing in the
        // same order the bytes reach the stream.
        byte[] data = command.toByteArray();
        try {
            if (encrypted) {
                // The frame is one type byte, a two-byte big-endian length, then the payload, and
                // when encrypted each byte passes through encode in that order.
                byte id = encode(command.type);
                output.writeByte(id);
            } else {
                output.writeByte(command.type);
            }
            if (data != null) {
                int length = data.length;
                if (encrypted) {
                    // Example: length 300 gives high byte 1 and low byte 44, the same bytes
                    // writeShort would emit.
                    byte high = encode((byte) (length >> 8));
                    output.writeByte(high);
                    byte low = encode((byte) length);
                    output.writeByte(low);
                } else {
                    output.writeShort(length);
                }
                if (encrypted) {
                    // Masks the payload array in place before writing it.
                    for (int i = 0; i < data.length; i++) {
                        data[i] = encode(data[i]);
                    }
                }
                output.write(data);
                // Counts 5 bytes per command on top of the payload.
                bytesSent += 5 + data.length;
            } else {
                // A null payload is sent as length 0 with no body, and the masked zeros still
                // consume two key positions.
                if (encrypted) {
                    output.writeByte(encode((byte) 0));
                    output.writeByte(encode((byte) 0));
                } else {
                    output.writeShort(0);
                }
                bytesSent += 5;
            }
            output.flush();
        } catch (IOException err) {
            // Write errors are only printed, and the session's state is left unchanged.
            err.printStackTrace();
        }
    }

    static void write(Source codec, BinaryBuffer command) {
        codec.write(command);
    }

    static PacketSender getHandle(Source codec) {
        return codec.handle;
    }

    static void setReceiver(Source codec, Receiver receiver) {
        codec.receiver = receiver;
    }

    static void setStream(Source codec, DataOutputStream stream) {
        codec.output = stream;
    }

    private final PacketSender handle;

    private DataOutputStream output;

    public Source() {
        // Each session owns one PacketSender, created with this session so it can write back
        // through it.
        handle = new PacketSender(this);
        buffer = null;
    }

    public static void initClass() {
        instance = new Source();
        second = new Source();
        // the second session is not the primary one; the program's handler hears both
        second.primary = false;
        // Both sessions report to the same Handler instance.
        instance.callback = second.callback = new Handler();
    }

    public static void clears() {
    }
}

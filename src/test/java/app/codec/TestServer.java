package app.codec;

import app.Emulator;

import codec.BinaryBuffer;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Test helper: the server end of a session; once keyed it XORs both ways as the protocol does. */
public final class TestServer {

    /**
     * Seven bytes long; the stream position wraps modulo this length.
     */
    public static final byte[] KEY = {5, -17, 33, 90, 1, 64, -128};

    /**
     * Port 0 lets the system pick a free port.
     */
    public final ServerSocket server = new ServerSocket(0);
    public Socket socket;
    public DataInputStream in;
    private DataOutputStream out;
    private boolean keyed;
    private int r, w;

    public TestServer() throws Exception {
    }

    /** Opens the primary session to this server (what earlier tests queued is dropped). */
    public void connect(boolean key, boolean secure) throws Exception {
        Emulator.setUp();
        Source.getInstance().clearQueue();
        Source.getInstance().connect("localhost", server.getLocalPort());
        accept(key, secure);
        waitFor(() -> Source.getInstance().connected && Source.getInstance().encrypted == keyed);
    }

    /** Accepts a session; with a key, sends the key packet (the key chained) first. */
    public void accept(boolean key, boolean secure) throws Exception {
        socket = server.accept();
        // A 5 s timeout makes a missing packet fail the read instead of hanging the test.
        socket.setSoTimeout(5000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        // The positions restart for each session, as the client's do.
        r = w = 0;
        keyed = false;
        if (key) {
            BinaryBuffer p = new BinaryBuffer((byte) -27);
            DataOutputStream d = p.getDataOut();
            d.writeByte(KEY.length);
            for (int i = 0; i < KEY.length; i++) {
                // Each byte after the first is sent XOR-ed with the one before it, e.g. 5, -17
                // goes out as 5, -22.
                d.writeByte(i == 0 ? KEY[0] : KEY[i] ^ KEY[i - 1]);
            }
            d.writeUTF("localhost");
            d.writeInt(server.getLocalPort());
            d.writeByte(secure ? 1 : 0);
            // The key packet itself goes out plain: keyed is only set once it is written.
            out.writeByte(p.type);
            out.writeShort(p.toByteArray().length);
            out.write(p.toByteArray());
            keyed = true;
        }
    }

    private int x(int b, boolean read) {
        // Reads and writes keep separate positions; the byte cast keeps the XOR result in signed
        // byte range.
        return !keyed ? b : (byte) (b ^ KEY[(read ? r++ : w++) % KEY.length]);
    }

    public BinaryBuffer read() throws Exception {
        byte type = (byte) x(in.readByte(), true);
        // The two length bytes come high byte first, each decoded before the mask.
        byte[] data = new byte[(x(in.readByte(), true) & 255) << 8 | x(in.readByte(), true) & 255];
        in.readFully(data);
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) x(data[i], true);
        }
        return new BinaryBuffer(type, data);
    }

    /** A packet whose length has three bytes, lowest first, each less 128. */
    public void sendLarge(byte type, byte[] data) throws Exception {
        int n = data.length;
        // Worked: n = 300 gives 44 - 128 = -84, 1 - 128 = -127 and 0 - 128 = -128.
        int[] head = {type, (n & 255) - 128, (n >> 8 & 255) - 128, (n >> 16) - 128};
        for (int b : head) out.writeByte(x(b, false));
        for (byte b : data) out.writeByte(x(b, false));
        out.flush();
    }

    public static byte[] imageReply(String name) throws Exception {
        BinaryBuffer reply = new BinaryBuffer((byte) 66);
        reply.getDataOut().writeUTF(name);
        reply.getDataOut().writeByte(0);
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) {
            image.setRGB(i % 16, i / 16, i * 0x9E3779B1);
        }
        ImageIO.write(image, "png", reply.getDataOut());
        return reply.toByteArray();
    }

    public static void waitFor(BooleanSupplier condition) throws Exception {
        // It polls for at most 300 x 10 ms = 3 s and returns quietly on timeout, so the caller's
        // assert reports the failure.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    public void close() throws Exception {
        // Both client sessions are closed before the listener.
        Source.getInstance().close();
        Source.getSecond().close();
        server.close();
    }
}

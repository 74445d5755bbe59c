/*
 * Stand-in for the game server (the real one is not part of this program).
 * Run: java stubs/StandInServer.java PORT
 *
 * It speaks the packet format of app.codec.Source and app.codec.Loader: on each connection it first
 * sends the key packet (command -27: key length, the key chained as Loader un-chains it, the second
 * session's address and port, the secure flag), then reads the XOR-encrypted packets and prints
 * their command, length and bytes, and answers an image request (command 66, data writeUTF(name))
 * with command 66 (three-byte length): writeUTF(name), writeByte(0), then a PNG it draws itself.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Random;
import javax.imageio.ImageIO;

public class StandInServer {

    private static final byte KEY = -27;
    private static final byte IMAGE = 66;

    private static int sessions;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        ServerSocket server = new ServerSocket(port);
        System.out.println("stand-in server on port " + port);
        while (true) {
            Socket socket = server.accept();
            int session = ++sessions;
            new Thread(() -> serve(socket, session, port)).start();
        }
    }

    private static void serve(Socket socket, int session, int port) {
        try (socket) {
            Connection c = new Connection(socket);
            c.sendKey("localhost", port, true);
            System.out.println("session " + session + ": key packet sent, key length " + c.key.length);
            while (true) {
                int command = c.decode(c.in.readByte());
                int length = (c.decode(c.in.readByte()) & 255) << 8 | c.decode(c.in.readByte()) & 255;
                byte[] data = new byte[length];
                c.in.readFully(data);
                for (int i = 0; i < length; i++) {
                    data[i] = c.decode(data[i]);
                }
                System.out.println("session " + session + ": command " + command + ", length " + length + ", data" + hex(data));
                if (command == IMAGE) {
                    String name = new DataInputStream(new java.io.ByteArrayInputStream(data)).readUTF();
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(reply);
                    out.writeUTF(name);
                    out.writeByte(0);
                    out.write(png());
                    c.sendLarge(IMAGE, reply.toByteArray());
                    System.out.println("session " + session + ": image " + name + " sent, length " + reply.size());
                }
            }
        } catch (IOException e) {
            System.out.println("session " + session + ": closed (" + e + ")");
        }
    }

    private static String hex(byte[] data) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < data.length && i < 32; i++) {
            s.append(String.format(" %02x", data[i] & 255));
        }
        return data.length > 32 ? s + " ..." : s.toString();
    }

    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 16, 16);
        g.setColor(Color.BLUE);
        g.fillOval(3, 3, 10, 10);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /** One client: its streams and the rolling XOR of each direction over the session key. */
    private static final class Connection {
        final DataInputStream in;
        final DataOutputStream out;
        final byte[] key;
        int readIndex;
        int writeIndex;

        Connection(Socket socket) throws IOException {
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            Random random = new Random();
            key = new byte[16 + random.nextInt(17)];
            random.nextBytes(key);
        }

        byte decode(byte b) {
            byte result = (byte) (key[readIndex] ^ b);
            readIndex = (readIndex + 1) % key.length;
            return result;
        }

        byte encode(int b) {
            byte result = (byte) (key[writeIndex] ^ b);
            writeIndex = (writeIndex + 1) % key.length;
            return result;
        }

        /** Sent in the clear; every byte after it is encrypted in both directions. */
        void sendKey(String host, int port, boolean secure) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(bytes);
            data.writeByte(key.length);
            // Loader XORs each byte with the one before it once un-chained: send the differences
            data.writeByte(key[0]);
            for (int i = 1; i < key.length; i++) {
                data.writeByte(key[i] ^ key[i - 1]);
            }
            data.writeUTF(host);
            data.writeInt(port);
            data.writeByte(secure ? 1 : 0);
            out.writeByte(KEY);
            out.writeShort(bytes.size());
            out.write(bytes.toByteArray());
            out.flush();
        }

        /** A command whose length has three bytes, lowest first, each less 128. */
        void sendLarge(byte command, byte[] data) throws IOException {
            out.writeByte(encode(command));
            out.writeByte(encode((data.length & 255) - 128));
            out.writeByte(encode((data.length >> 8 & 255) - 128));
            out.writeByte(encode((data.length >> 16 & 255) - 128));
            for (byte b : data) {
                out.writeByte(encode(b));
            }
            out.flush();
        }
    }
}

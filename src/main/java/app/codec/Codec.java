package app.codec;

import app.StringDecoder;
import app.Table;

import app.codec2.Static;

import codec.BinaryBuffer;

public final class Codec {

    private static int constants10[];
    public static Table registry;
    public static RecordStorage settings;

    public String label;
    public int offset;
    public int length;
    public short table[];
    public int code;

    /**
     * Element 1 evaluates to 0 and element 2 to 1, so loops start at index 0 and the boolean tests
     * yield false or true.
     */
    private static void initConstants() {
        constants10 = new int[3];
        constants10[0] = -(0xb3 ^ 0x92 ^ (0x76 ^ 0x69));
        constants10[1] = (0x44 ^ 0x75) & ~(0xb ^ 0x3a);
        constants10[2] = " ".length();
    }

    public static boolean hasCode(int codeToFind) {
        for (int i = constants10[1]; i < registry.size(); i++) {
            if (((Codec) registry.elementAt(i)).code == codeToFind)
                return constants10[2] != 0;

        }
        return constants10[1] != 0;
    }

    /**
     * Returns the first match in registry order, or null.
     */
    public static Codec findByCode(short codeToFind) {
        for (int i = constants10[1]; i < registry.size(); i++) {
            final Codec codec = (Codec) registry.elementAt(i);
            if (codec.code == codeToFind)
                return codec;

        }
        return null;
    }

    public static void register(final Codec codec) {
        // Only the low byte of the code is written, so code 300 is written as 44.
        final int b = (byte) codec.code;
        BinaryBuffer e = null;
        try {
            (e = new BinaryBuffer((byte) constants10[0])).getDataOut().writeByte(b);
            Source.getInstance().send(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            e.closeStreams();
        }
        registry.addElement(codec);
    }

    public static void initClass() {
        // Must run first because every other static member reads constants10.
        initConstants();
        registry = new Table(StringDecoder.decode("1E3602065E7D5C510F10"));
        settings = new RecordStorage();
    }

    static {
        Static.regClass(117);
        initClass();
    }

    public static void clears() {
    }
}

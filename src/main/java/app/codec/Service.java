package app.codec;

import app.Bank;

import codec.BinaryBuffer;

import java.io.IOException;
import java.util.Vector;

/** The program's composed messages, sent through the primary session. */
public final class Service {

    /** The type of the message that submits the slots; SlotSubmitter follows it with one of 0 slots. */
    private static final byte SUBMIT = 21;

    private static final Service instance = new Service();

    public static Service getInstance() {
        return instance;
    }

    /** A message of the given type that carries one byte. */
    public final void send(int type, int value) {
        // writeByte keeps only the low eight bits of value.
        BinaryBuffer message = new BinaryBuffer((byte) type);
        try {
            message.getDataOut().writeByte(value);
            // Queued on the primary session; the streams close in finally whether or not writing
            // failed.
            Source.getInstance().send(message);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            message.closeStreams();
        }
    }

    /** Submits the slots: their number, then the item id of each. */
    public final void submit(Vector slots) {
        BinaryBuffer message = new BinaryBuffer(SUBMIT);
        try {
            // The count is one byte, so more than 255 slots wrap; each id is written as a short.
            message.getDataOut().writeByte(slots.size());
            for (int i = 0; i < slots.size(); i++) {
                // Each element must be a Bank.Entry or the cast throws.
                message.getDataOut().writeShort(((Bank.Entry) slots.elementAt(i)).data.id);
            }
            Source.getInstance().send(message);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            message.closeStreams();
        }
    }
}

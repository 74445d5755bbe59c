package app.codec;

import codec.BinaryBuffer;

/** Receives what a session reads, and hears when it fails or ends. */
public interface Callback {

    void onMessage(BinaryBuffer message);

    /**
     * primary tells which session it was: true for the primary, false for the second.
     */
    void onConnectionFail(boolean primary);

    void onDisconnected(boolean primary);
}

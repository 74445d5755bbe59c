package app;

import app.main.Decoder;

/** The program's stores; its bank is the one the canvas holds. */
public final class Tables {

    /**
     * Returns the canvas's static bank itself, so changes show everywhere it is used.
     */
    public static Bank getBank() {
        return Decoder.bank;
    }
}

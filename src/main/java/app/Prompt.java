package app;

/** A dialog; current is the one shown now, or null. */
public class Prompt extends CodecBase {

    public static Prompt current;
}

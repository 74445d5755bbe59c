package codec2;

/** One frame as parse reads it: piece positions (shortsA as x, shortsB as y) and piece keys. */
public final class Group {
    public short[] shortsA;
    public short[] shortsB;
    public byte[] bytes;
}

package codec;

import app.codec2.Static;

public final class CodecTables {
    public int versionMajor;
    private int versionMinor;
    public int flags;
    private int bufferSize;
    public int tickCount;
    public int timeoutMs;
    public int retryCount;
    public int maxRetries;
    public int delayMs;
    public int sampleRate;
    private boolean enabledFlag;
    public int gainLevel;
    public int offsetLevel;
    private int lowThreshold;
    private int highThreshold;
    private int mixRatio;
    private boolean readyFlag;
    public boolean strictMode;
    public int chunkSize;
    /**
     * Sized from sizes[0] at construction, so sizes must already be assigned and non-empty, or
     * constructing an instance throws.
     */
    private int[] table = new int[CodecTables.sizes[0]];
    /**
     * Has no initializer, so it stays null until something assigns it.
     */
    private static int[] sizes;
    public int hashSeed;
    private int checksum;
    public int lastIndex;

    // Register this class, then run the shared static initialization.
    static {
        Static.regClass(125);
        cinitclone();
    }
}

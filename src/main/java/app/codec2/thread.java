package app.codec2;

import app.StringDecoder;

import app.Fonts;
import app.Game;
import app.Painter;
import app.Table;
import app.main.Decoder;

public final class thread
{
    private int speed = constants[1];
    private int position;
    private int offset;
    private long now;
    private long lastTick;
    private boolean visible;
    public int group;
    public int countdown = constants[0];
    private String label;
    public short id;
    private boolean done;
    private boolean hidden;
    
    /**
     * Draws this thread.
     * @param m the graphics object used to draw threads.
     * @param x the x coordinate at which to draw the thread.
     * @param y the y coordinate at which to draw the thread.
     */
    public final void draw(Painter m, int x, int y)
    {
        if (visible)
        {
            if (Game.board() != null)
            {
                final int threadX = Decoder.screenWidth / constants[6] - constants[7];
                final int threadY = Decoder.screenHeight - constants[8];
                m.setColor(constants[9]);
                m.fillRect(threadX, threadY, constants[8], constants[6]);
                m.setColor(constants[10]);
                // A zero or negative speed draws only the background bar.
                if (speed > 0)
                {
                    m.fillRect(threadX, threadY, constants[8] * speed / constants[1], constants[6]);
                }
            }
        }
        else
        {
            // Shows whole groups while any remain, then the countdown, and no time once group is
            // negative or the thread is hidden.
            String s = new StringBuffer(String.valueOf(group)).append(StringDecoder.decode("4F")).toString();
            if (group <= 0)
            {
                s = new StringBuffer(String.valueOf(countdown)).append(StringDecoder.decode("1B")).toString();
            }
            if (group < 0)
            {
                s = "";
            }
            if (hidden)
            {
                s = "";
            }
            // A null label is printed as "null" by String.valueOf.
            Fonts.regular.drawString(m, new StringBuffer(String.valueOf(label)).append(" ").append(s).toString(), x, y, constants[0], Fonts.text);
        }
    }
    
    public thread()
    {}
    
    /**
     * Returns whether a thread with the specified id is in {@link Game#tokens}.
     * @param threadId the id of the thread to look for.
     * @return {@code true} if such a thread exists, {@code false} otherwise.
     */
    public static boolean hasId(int threadId)
    {
        // A linear scan; with duplicate ids only the first match counts.
        for (int i = constants[0]; i < Game.tokens.size(); ++i)
        {
            app.codec2.thread temp = (app.codec2.thread) Game.tokens.elementAt(i);
            if (temp.id == threadId)
            {
                return constants[4] != 0;
            }
        }
        return constants[0] != 0;
    }
    
    /**
     * Ticks the thread.
     */
    public final void tick()
    {
        // Intervals are measured from the last counted tick, so a long stall between calls still
        // counts only one step, and the part past 1000 ms is dropped.
        now = java.lang.System.currentTimeMillis();
        if (now - lastTick >= 1000L)
        {
            // The time is read again rather than reusing now, so any time spent since that read is
            // not counted.
            lastTick = java.lang.System.currentTimeMillis();
            countdown -= constants[4];
            offset -= constants[4];
            // group and countdown act as a two-digit counter of base constants[2]: when countdown
            // runs out it is reloaded and one whole group is taken.
            if (countdown <= 0)
            {
                countdown = constants[2];
                group -= constants[4];
            }
            // Guards the division below; a thread made with delay 0 keeps its last speed.
            if (position > 0)
            {
                // speed is the remaining share of the starting delay, scaled to constants[1],
                // which draw uses as the full bar width.
                speed = offset * constants[1] / position;
            }
        }
        // Once group goes negative, a thread that is not done leaves Game.tokens, while
        // a done one leaves Table.slots unless hidden.
        if (group >= 0 || done)
        {
            if (group < 0 && done)
            {
                if (!hidden)
                {
                    Table.slots.removeElement(this);
                }
            }
        }
        else
        {
            Game.tokens.removeElement(this);
        }
    }
    
    /**
     * Sets the delay of the thread.
     * @param delay the delay in seconds.
     */
    public final void setPosition(int delay)
    {
        // Resets the timing the way init does but keeps id, label and hidden.
        group = delay / constants[2];
        countdown = delay % constants[2];
        position = delay;
        offset = delay;
        done = constants[0] != 0;
        now = lastTick = java.lang.System.currentTimeMillis();
    }
    
    
    /**
     * The constants used.
     */
    private static int[] constants;

    /**
     * constants must be filled before any static lookup here runs.
     */
    static
    {
        Static.regClass(48);
        initClass();
    }
    
    
    /**
     * Initializes various constants.
     */
    private static void initConstants()
    {
        constants = new int[11];
        constants[0] = (0x74 ^ 0x3A) & ~(0x26 ^ 0x68);
        constants[1] = 0x83 ^ 0x94 ^ (0x53 ^ 0x20);
        constants[2] = 50 + 120 - 155 + 153 ^ 58 + 136 - 96 + 50;
        constants[3] = 0x67 ^ 0x69;
        constants[4] = " ".length();
        constants[5] = -" ".length();
        constants[6] = "  ".length();
        constants[7] = 0x96 ^ 0xBE;
        constants[8] = 0x69 ^ 0x61 ^ (0xD6 ^ 0x8E);
        constants[9] = ~0xB7A & 0x808BFA;
        constants[10] = ~0 & 0xFFFFFF;
    }
    
    public static void initClass()
    {
        initConstants();
    }
    
    /**
     * Returns the thread in {@link Game#tokens} with the specified id.
     * @param threadId the thread id.
     * @return the thread, or {@code null} if there is none.
     */
    public static app.codec2.thread findById(int threadId)
    {
        for (int i = constants[0]; i < Game.tokens.size(); ++i)
        {
            app.codec2.thread temp;
            if ((temp = (app.codec2.thread) Game.tokens.elementAt(i)).id == threadId)
            {
                return temp;
            }
        }
        return null;
    }
    
    public static void clears()
    {}
    
    /**
     * Initializes this object with the specified data.
     * @param threadId the id of the thread.
     * @param label the label of the thread.
     * @param delay the delay of the thread in seconds.
     */
    public final void init(byte threadId, String label, int delay)
    {
        // A delay equal to constants[5] marks the thread as hidden, so its time is never shown.
        if (delay == constants[5])
        {
            hidden = constants[4] != 0;
        }
        else
        {
            hidden = constants[0] != 0;
        }
        done = constants[4] != 0;
        group = delay / constants[2];
        countdown = delay % constants[2];
        id = threadId;
        position = delay;
        offset = delay;
        this.label = label;
        now = lastTick = java.lang.System.currentTimeMillis();
        // Only a thread whose id equals constants[3] draws as a bar; all others draw as text.
        visible = id == constants[3] ? (constants[4] & 1) != 0 : (constants[0] & 1) != 0;
    }
    
    /**
     * Creates a thread with the specified data.
     * @param id the id of the thread.
     * @param delay the delay of the thread in seconds.
     */
    public thread(short id, int delay)
    {
        // This constructor leaves label null and done and hidden false, so tick removes it from
        // Game.tokens once group goes negative.
        this.id = id;
        group = delay / constants[2];
        countdown = delay % constants[2];
        position = delay;
        offset = delay;
        now = lastTick = java.lang.System.currentTimeMillis();
        visible = id == constants[3] ? (constants[4] & 1) != 0 : (constants[0] & 1) != 0;
    }
    
    /**
     * Returns the thread with the specified id from {@link Table#slots}.
     * @param threadId the id of the thread to return.
     * @return the thread, or {@code null} if there is none.
     */
    public static app.codec2.thread findInList(int threadId)
    {
        for (int i = constants[0]; i < Table.slots.size(); ++i)
        {
            app.codec2.thread temp;
            if ((temp = (app.codec2.thread) Table.slots.elementAt(i)).id == threadId)
            {
                return temp;
            }
        }
        return null;
    }
    
    /**
     * Returns whether a thread with the specified id is in {@link Table#slots}.
     * @param threadId the id of the thread to look for.
     * @return {@code true} if such a thread exists, {@code false} otherwise.
     */
    public static boolean hasIdInList(int threadId)
    {
        for (int i = constants[0]; i < Table.slots.size(); ++i)
        {
            if (((app.codec2.thread) Table.slots.elementAt(i)).id == threadId)
            {
                return constants[4] != 0;
            }
        }
        return constants[0] != 0;
    }
}

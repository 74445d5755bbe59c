package app;

import app.codec2.Static;

import app.main.Decoder;

public final class Token {
    static {
         Static.regClass(48);
        initClass();
    }

    private boolean active;
    private String label;
    public short kind;
    /**
     * row and col are pos split by consts[2] into quotient and remainder, so pos = row * consts[2]
     * + col; tick counts col down and borrows from row, and the token counts as expired once row
     * goes below zero.
     */
    public int row;   
    public int col = consts[0];   
    /**
     * pos keeps the starting total while ticks counts down beside col; tick divides the two to get
     * step.
     */
    private int pos;   
    private int ticks;   
    private long lastUpdate;   
    private long now;
    /**
     * placed and wrapped decide which list, if any, tick removes this token from once it expires.
     */
    private boolean placed;
    private boolean wrapped;
    /**
     * step is the remaining fraction of the countdown scaled to consts[1]; draw uses it as the
     * filled width of the progress bar.
     */
    private int step = consts[1];
    private static int[] consts;

    public static void initClass() {
         initConsts();
    }

   public final void setup(byte kind, String label, int pos) {
        // A pos equal to consts[5], which is minus one, sets wrapped, and wrapped hides the time
        // text and keeps a placed token in Table.slots.
        if (pos == consts[5]) {this.wrapped = (consts[4] != 0);}
        else {this.wrapped = (consts[0] != 0);}
        this.placed = (consts[4] != 0);
        this.row = pos / consts[2];
        this.col = pos % consts[2];
        this.kind = kind;
        this.pos = pos;
        this.ticks = pos;
        this.label = label;
        this.now = (this.lastUpdate = System.currentTimeMillis());
        // active holds only when kind equals consts[3]; the & 1 reduces the chosen constant to its
        // low bit.
        this.active = ((this.kind == consts[3]) ? ((consts[4] & 1) != 0) : ((consts[0] & 1) != 0));
    }
    

    /**
     * Same countdown setup as setup, but label, placed and wrapped keep their field defaults.
     */
    public Token(short kind, int pos) {
    this.kind = kind;
    this.row = pos / consts[2];
    this.col = pos % consts[2];
    this.pos = pos;
    this.ticks = pos;
    this.now = (this.lastUpdate = System.currentTimeMillis());
    this.active = ((this.kind == consts[3]) ? ((consts[4] & 1) != 0) : ((consts[0] & 1) != 0));}

    public Token() {}

    /** The frame loop's part: every token of both lists counts down (and may leave its list). */
    public static void tickAll() {
        // Walks backwards because tick may remove the current element; a forward index would then
        // skip the token that slid into its place.
        for (int i = Game.tokens.size() - 1; i >= 0; i--) {
            ((Token) Game.tokens.elementAt(i)).tick();
        }
        for (int i = Table.slots.size() - 1; i >= 0; i--) {
            ((Token) Table.slots.elementAt(i)).tick();
        }
    }

    /** Draws every token: the labelled ones one line each from the top left, the bar where it goes. */
    public static void drawAll(Painter box) {
        int y = consts[6];
        for (int i = 0; i < Game.tokens.size() + Table.slots.size(); i++) {
            Token token = (Token) (i < Game.tokens.size() ? Game.tokens.elementAt(i)
                    : Table.slots.elementAt(i - Game.tokens.size()));
            // Every token gets the same x; only y moves, and only for labelled tokens, so bar
            // tokens take no line.
            token.draw(box, consts[6], y);
            if (!token.active) {
                y += Fonts.regular.getHeight();
            }
        }
    }

    public final void draw(Painter box, int originX, int originY) {
        if (this.active) {
            if (Game.board() != null) {
                // Progress bar centred near the bottom of the screen
                int x = Decoder.screenWidth / consts[6] - consts[7];
                int y = Decoder.screenHeight - consts[8];
                box.setColor(consts[9]);
                box.fillRect(x, y, consts[8], consts[6]);
                box.setColor(consts[10]);
                // With step at zero or below, only the background rectangle is drawn.
                if (this.step > 0) {
                    box.fillRect(x, y, consts[8] * this.step / consts[1], consts[6]);
                }
            }
        } else {
            // A positive row shows row with one suffix, row zero shows col with another, and a
            // negative row or a wrapped token shows the label alone.
            String timeText = this.row + StringDecoder.decode("4F");
            if (this.row <= 0) {
                timeText = this.col + StringDecoder.decode("1B");
            }
            if (this.row < 0) {
                timeText = "";
            }
            if (this.wrapped) {
                timeText = "";
            }
            Fonts.regular.drawString(box, this.label + " " + timeText, originX, originY, consts[0], Fonts.text);
        }
    }
   public final void tick() {
        this.now = System.currentTimeMillis();
        // Only one step is taken per call even if several seconds passed, because lastUpdate is
        // set to the current time rather than advanced by 1000.
        if (this.now - this.lastUpdate >= 1000) {
            this.lastUpdate = (System.currentTimeMillis());
            this.col -= consts[4];
            this.ticks -= consts[4];
            // Example: row 0 and col 1 step to col 0, which resets col to consts[2] and makes row
            // negative, so the removal checks below fire.
            if (this.col <= 0) {
                this.col = consts[2];
                this.row -= consts[4];
            }
            // Skips the ratio when pos is zero or negative, which avoids dividing by zero.
            if (this.pos > 0) {
                this.step = (this.ticks * consts[1] / this.pos);
            }
        }
        if (this.row < 0 && !this.placed) {
            Game.tokens.removeElement(this);
        }
        // A placed and wrapped token is never removed here.
        if (this.row < 0 && this.placed && !this.wrapped) {
            Table.slots.removeElement(this);
        }
    }

    /**
     * Restarts the countdown from pos and sets placed from consts[0]; kind, label and wrapped are
     * left unchanged.
     */
    public final void setPos(int pos) {
        this.row = pos / consts[2];
        this.col = pos % consts[2];
        this.pos = pos;
        this.ticks = pos;
        this.placed = (consts[0] != 0);
        this.now = (this.lastUpdate = System.currentTimeMillis());
    }

    private static void initConsts() {
        consts = new int[11];
        consts[0] = (0x74 ^ 0x3A) &(~(0x26 ^ 0x68));
        consts[1] = (0x83 ^ 0x94) ^(0x53 ^ 0x20);
        consts[2] = (120 + 50 - 155 + 153) ^(58 + 136 - 96 + 50);
        consts[3] = 0x67 ^ 0x69;
        consts[4] = " ".length();
        consts[5] = (-" ".length());
        consts[6] = "  ".length();
        consts[7] = (0x96 ^ 0xBE);
        consts[8] = (0x69 ^ 0x61) ^(0xD6 ^ 0x8E);
        consts[9] = (~0xB7A) &0x808BFA;
        consts[10] = (~(-0)) &0xFFFFFF;
    }
    /**
     * Linear scan from index consts[0]; returns the first token of that kind in Table.slots, or
     * null if there is none.
     */
    public static Token findInTable(int kind) {
        int i0 = consts[0];
        while (i0 < Table.slots.size()) {
            Token token;
            if ((token = (Token) Table.slots.elementAt(i0)).kind == kind) {
                return token;
            }
            i0++;
        }
        return null;
    }
    public static Token findInTokens(int kind) {
       int i0 = consts[0];
        while (i0 < Game.tokens.size()) {
            Token token;
            if ((token = (Token) Game.tokens.elementAt(i0)).kind == kind) {
                return token;
            }
            i0++;
        }
        return null;
    }
    /**
     * Same scan over Game.tokens, returning consts[4] != 0 on a match and consts[0] != 0
     * otherwise.
     */
    public static boolean isKindInTokens(int kind) {
       int i0 = consts[0];
        while (i0 < Game.tokens.size()) {
            if (((Token) Game.tokens.elementAt(i0)).kind == kind) {
                return (consts[4] != 0);
            }
           i0++;
        }
        return (consts[0] != 0);
    }
    public static boolean isKindInTable(int kind) {
       int i0 = consts[0];
        while (i0 < Table.slots.size()) {
            if (((Token) Table.slots.elementAt(i0)).kind == kind) {
                return (consts[4] != 0);
            }
            i0++;
        }
        return (consts[0] != 0);
    }public static void clears(){};
}

package app;

import app.codec2.Static;

import app.main.Decoder;

import javax.microedition.lcdui.Font;

public final class SlotInfo {
    public byte level;
    public byte mark;
    public Slot[] slots;
    public InfoBox info;
    public int value;
    public int count;
    int[] counts;
    public byte flag;
    long stamp;
    int step;
    public int index;
    public byte kind;
    public String label;
    public byte pad;
    private Table items;
    public String text;
    public byte tag;
    public Node root;
    public Font font;

    static {
        Static.regClass(75);
        initClass();
    }

    /**
     * Pad and level setters rebuild the info box at once; setMark does not.
     */
    public final void setPad(byte n) {
        pad = n;
        update();
    }

    // Spawns a few sparkles once mark reaches tag, then animates and draws them.
    public final void paint(Painter g, int x, int y) {
        // A new burst starts only after every sparkle of the previous one has been removed.
        if (mark == tag && items.size() == 0) {
            int n = Rand.range(1, 5);
            for (int i = 0; i < n; i++) {
                Sparkle sparkle;
                (sparkle = new Sparkle()).dx = Rand.range(5, 25);
                sparkle.dy = Rand.range(5, 25);
                // The first sparkle always has delay 0. Later ones wait up to 8 paint calls per
                // position.
                sparkle.delay = i * Rand.range(0, 8);
                sparkle.age = 0;
                sparkle.frame = -1;
                items.addElement(sparkle);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            Sparkle sparkle;
            if ((sparkle = (Sparkle) items.elementAt(i)) != null) {
                if (sparkle.age < sparkle.delay) {
                    sparkle.age += 1;
                }
                if (sparkle.age >= sparkle.delay) {
                    // Frame comes from the global tick counter, so all started sparkles share one
                    // phase and each frame lasts 3 ticks. The modulus is frameCount + 1, so the
                    // value frameCount means the sparkle is finished. With frameCount 4, ticks 12
                    // gives 4 and the sparkle is removed; ticks 15 gives 0.
                    sparkle.frame = Decoder.tick / 3 % (Res.sparkle.frameCount + 1);
                    if (sparkle.frame >= Res.sparkle.frameCount) {
                        items.removeElementAt(i);
                        // Step back so the element shifted into slot i is not skipped.
                        i--;
                    } else {
                        Res.sparkle.drawFrame(sparkle.frame, x + sparkle.dx, y + sparkle.dy, 0, 3, g);
                    }
                }
            }
        }
    }

    public final void setMark(byte n, byte target) {
        mark = n;
        tag = target;
    }

    public static void initClass() {}

    /**
     * Returns the first entry whose count equals id, or null.
     */
    public static SlotInfo find(Table list, int id) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                SlotInfo mapper;
                if ((mapper = (SlotInfo) list.elementAt(i)) != null && mapper.count == id) {
                    return mapper;
                }
            }
            return null;
        }
        return null;
    }

    public final void setLevel(byte n) {
        level = n;
        update();
    }

    // Rebuilds the info box text: the title, then the slot texts grouped by tier.
    public final void update() {
        info = new InfoBox();
        String s = new StringBuffer(String.valueOf(""))
                .append(StringDecoder.decode("6209581B"))
                .append(text)
                .toString();
        String out = new StringBuffer(String.valueOf(s))
                .append(StringDecoder.decode("625843"))
                .toString();
        if (slots != null) {
            int tier = 0;
            // Tiers are scanned upward from 0 and stop at the first tier with no non-empty slot
            // text, so a gap hides all higher tiers. Every slot element must be non-null.
            while (true) {
                int found = 0;
                for (int i = 0; i < slots.length; i++) {
                    if (!slots[i].getText().equals("") && tier == slots[i].tier) {
                        found++;
                        break;
                    }
                }
                if (found == 0) {
                    break;
                }
                if (tier == 0) {
                    out = new StringBuffer(String.valueOf(out))
                            .append(StringDecoder.decode("6209581B02481C1D"))
                            .append(Colors.primary)
                            .append(StringDecoder.decode("4558"))
                            .toString();
                } else {
                    out = new StringBuffer(String.valueOf(out))
                            .append(StringDecoder.decode("6209581B02481C1D"))
                            .append(Colors.secondary)
                            .append(StringDecoder.decode("48391849"))
                            .append(tier)
                            .append(StringDecoder.decode("4558"))
                            .toString();
                }
                for (int i = 0; i < slots.length; i++) {
                    String line;
                    if (!(line = slots[i].getText()).equals("") && tier == slots[i].tier) {
                        String bullet = StringDecoder.decode("59");
                        // The default bullet stays only when level is nonzero and the slot is tier
                        // 0, or pad is nonzero and level reaches the slot's tier.
                        if (level == 0) {
                            bullet = StringDecoder.decode("5A");
                        } else if (slots[i].tier != 0) {
                            if (pad == 0) {
                                bullet = StringDecoder.decode("5A");
                            } else if (level < slots[i].tier) {
                                bullet = StringDecoder.decode("5A");
                            }
                        }
                        out = new StringBuffer(String.valueOf(out))
                                .append(StringDecoder.decode("6209"))
                                .append(bullet)
                                .append(StringDecoder.decode("144412"))
                                .append(line).toString();
                    }
                }
                // Found is always nonzero here, because zero breaks out above.
                if (found != 0) {
                    tier++;
                }
            }
        }
        InfoBox box;
        (box = info).width = Res.boxWidth;
        box.height = Res.boxHeight;
        box.lines = Fonts.normal.wrap(out, box.width - 8);
        box.timeout = 10000000;
        box.icon = null;
        box.contentHeight = box.lines.length * 12;
        box.top = Res.boxY;
        box.scrollStep = 10;
        // Each wrapped line is 12 px, so 10 lines give 120. Scrolling is clamped to 0 when the
        // content fits the view.
        box.maxScroll = box.contentHeight - Res.viewHeight;
        if (box.maxScroll < 0) {
            box.maxScroll = 0;
        }
    }

    public SlotInfo() {
        // Entries 5 to 9 start at 1 and entries 0 to 4 at 0.
        int[] is = new int[10];
        is[5] = 1;
        is[6] = 1;
        is[7] = 1;
        is[8] = 1;
        is[9] = 1;
        counts = is;
        step = 0;
        items = new Table("");
    }

    public static void clears() {}
}

package app;

import app.main.Decoder;

/** A notice shown over the screen as a dialog until its centre soft key closes it. */
public final class Notifier extends Prompt {

    public static final Notifier instance = new Notifier();

    private String text = "";

    private Notifier() {
        centerButton = new Entity("OK", new Runnable() {
            public void run() {
                // Closes only if this notice is still the dialog shown, so a newer one is left
                // open.
                if (Prompt.current == instance) {
                    Prompt.current = null;
                }
            }
        });
    }

    /** Shows the text; kind is the kind of notice (0 for every one the program gives). */
    public final void show(String text, int kind) {
        this.text = text;
        // Showing again replaces the text of the one shared instance.
        Prompt.current = this;
    }

    public void apply(Painter g) {
        // Cancels any translation so the box is placed in screen coordinates.
        g.translate(-g.getOriginX(), -g.getOriginY());
        Decoder.disableScissor(g);
        // 80% of the screen width; for example, 240 gives 192, with lines wrapped to 184 and 4
        // pixels of padding each side. Three lines of height 12 give a height of 44.
        int width = Decoder.screenWidth * 4 / 5;
        int lineHeight = Fonts.normal.getHeight();
        String[] lines = Fonts.normal.wrap(text, width - 8);
        int height = lines.length * lineHeight + 8;
        int x = (Decoder.screenWidth - width) / 2;
        int y = (Decoder.screenHeight - height) / 2;
        g.fillRectColor(x, y, width, height, 0x303030);
        g.setColor(0xFFFFFF);
        // Passing width - 1 keeps the right and bottom bars, drawn at x + width - 1 and y + height
        // - 1, inside the filled box.
        g.drawRectOutline(x, y, width - 1, height - 1);
        for (int i = 0; i < lines.length; i++) {
            Fonts.normal.drawString(g, lines[i], Decoder.screenWidth / 2, y + 4 + i * lineHeight, 2, Fonts.text);
        }
        // Called last, so what the parent draws lies over the box.
        super.apply(g);
    }
}

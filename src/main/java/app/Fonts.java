package app;

import javax.microedition.lcdui.Font;

/** The program's fonts and its text colour. */
public final class Fonts {

    /**
     * Made at class load: main is bold medium, normal is plain small, regular is plain medium.
     */
    public static final TextRenderer main =
            new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    public static final TextRenderer normal =
            new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    public static final TextRenderer regular =
            new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));

    /**
     * White by default and not final, so it can be changed.
     */
    public static int text = 0xFFFFFF;
}

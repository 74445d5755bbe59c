package app.main;

import app.Game;
import app.codec.GameCanvas;

import javax.microedition.midlet.MIDlet;

/** The start: creates the canvas, starts the frame loop and shows the splash. */
public class GameMidlet extends MIDlet {

    /** Address and port of the primary session, set by the server choice. */
    public static String primaryHost;
    public static int primaryPort;

    /** Address, port and secure flag of the second session, set by the key packet. */
    public static String host;
    public static int port;
    public static boolean secure;

    protected void startApp() {
        // startApp runs again after every resume, so the null canvas check keeps the setup to the
        // first start only.
        if (Decoder.canvas == null) {
            new Decoder();
            GameCanvas.start(this);
            new Game().init();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // destroyApp only clears the running flag; nothing else is released here.
        GameCanvas.running = false;
    }
}

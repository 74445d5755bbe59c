package app;

import app.main.Decoder;

import javax.microedition.lcdui.Image;

/** Images and device facts read once at the start. */
public final class Resources {

    public static int platform;
    public static int touchMode;
    public static Image padImage;
    public static Image knobImage;

    public static void load() {
        touchMode = Decoder.canvas.hasPointerEvents() ? 1 : 0;
        padImage = loadImage("pad.png");
        knobImage = loadImage("knob.png");
    }

    /** The image of that name at the root of the resources, or null when there is none. */
    public static Image loadImage(String name) {
        try {
            return Image.createImage("/" + name);
        } catch (Exception e) {
            System.out.println("no image " + name + ": " + e);
            return null;
        }
    }
}

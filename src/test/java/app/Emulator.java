package app;

import app.main.Decoder;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** Test helper: sets up MicroEmulator's device without a window, as its Headless start does. */
public final class Emulator {

    /**
     * Guarded so that every test can call setUp and reuse the one device.
     */
    private static boolean ready;

    public static synchronized void setUp() {
        if (ready) {
            return;
        }
        // Headless, so no AWT window opens while the tests run.
        System.setProperty("java.awt.headless", "true");
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent display = new NoUiDisplayComponent();
            private final InputMethod input = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return display;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            // Device resources are read from the test classpath.
            public InputStream getResourceAsStream(String name) {
                return Emulator.class.getResourceAsStream(name);
            }

            // Every platform request is refused.
            public boolean platformRequest(String url) {
                return false;
            }
        };
        Common common = new Common(context);
        List params = new ArrayList();
        // MicroEmulator's memory record store keeps saved records out of files on disk.
        params.add("--rms");
        params.add("memory");
        common.initParams(params, new DeviceEntry("Default device", null,
                "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        // Set only after initParams returns, so a failed setup is tried again next time.
        ready = true;
    }

    /** Waits for the primary session's connection attempt to end, and closes the notice it gave. */
    public static void settle() throws InterruptedException {
        // Waits at most 200 × 10 ms = 2 s while the state is still -1.
        for (int i = 0; i < 200 && app.codec.ConnectionStatus.state == -1; i++) {
            Thread.sleep(10);
        }
        // A further 50 ms passes before the notice is cleared.
        Thread.sleep(50);
        Prompt.current = null;
    }

    /** The colour of one pixel of an image, without alpha. */
    public static int pixel(javax.microedition.lcdui.Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops alpha, so 0xFF336619 reads as 0x336619.
        return rgb[0] & 0xFFFFFF;
    }

    /** The program's canvas, made once. */
    public static Decoder canvas() {
        setUp();
        // Reuses the canvas once made, so all tests share one Decoder.
        return Decoder.canvas != null ? Decoder.canvas : new Decoder();
    }

    /**
     * Calls a protected method of the canvas with int arguments, as the host does: "update" runs
     * one frame, "keyPressed" a key, "pointerPressed"/"pointerDragged"/"pointerReleased" the pointer.
     */
    public static void host(String method, int... args) {
        Decoder canvas = canvas();
        // Walks up the superclasses, because update and the pointer methods may be declared above
        // Decoder.
        for (Class type = canvas.getClass(); type != null; type = type.getSuperclass()) {
            for (Method m : type.getDeclaredMethods()) {
                // The first method matching both name and argument count wins.
                if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                    try {
                        m.setAccessible(true);
                        Object[] values = new Object[args.length];
                        for (int i = 0; i < args.length; i++) {
                            // Each int is boxed, as Method.invoke requires for int parameters.
                            values[i] = Integer.valueOf(args[i]);
                        }
                        m.invoke(canvas, values);
                        return;
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        // No method in the hierarchy has that name and argument count.
        throw new IllegalArgumentException(method);
    }
}

package app.codec2;

import app.Actor;
import app.StringDecoder;
import app.World;
import app.codec.Service;

public final class GameLoop extends Thread {
    static {
        Static.regClass(32);
        initClass();
    }

    public static volatile boolean running;
    private static int[] constants;

    public final void run() {
        try {
            while (running) {
                if ((!isReady()) && (Actor.getSelf().state == 0)) {
                    Service.getInstance().send((byte) constants[2], (byte) constants[3]);
                }
                if (isReady()) {
                    if (Actor.getSelf().state != 0) {
                        Service.getInstance().send((byte) constants[2], (byte) constants[0]);
                    }
                }
                Thread.sleep(1000L);
            }
            return;
        } catch (Exception localException) {
        }
    }

    // True if some active player with a positive id, a name lacking the decoded marker
    // and an id other than the negated own id is in the player list.
    private static boolean isReady() {
        for (int i = constants[0]; i < World.actors.size(); i++) {
            Actor candidate = null;
            if ((candidate = (Actor) World.actors.elementAt(i)) != null)
                if (candidate.state != 0)
                    if (candidate.id > 0)
                        if (candidate.name.toLowerCase().indexOf(StringDecoder.decode("ACE48FDCB7")) == constants[1])
                            if (candidate.id != -Actor.getSelf().id) {
                                return constants[2] != 0;
                            }
        }
        return constants[0] != 0;
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = ((0xEE ^ 0xAE) & (0x22 ^ 0x62 ^ 0xFFFFFFFF));
        constants[1] = (-"\u0001".length());
        constants[2] = "\u0001".length();
        constants[3] = (6 + '\032' - -155 + 4 ^ 162 + 41 - 187 + 167);
    }

    public static void clears() {
    }

    public static void initClass() {
        initConstants();
    }
}

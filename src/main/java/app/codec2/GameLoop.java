package app.codec2;

import app.StringDecoder;

public final class GameLoop extends Thread {
    static {
        Static.regClass(32);
        cinitclone();
    }

    public static boolean running;
    private static int[] constants;

    public final void run() {
        try {
            while (running) {
                if ((!isReady()) && (Player.getInstance().status == 0)) {
                    Network.instance().sendCommand((byte) constants[2], (byte) constants[3]);
                }
                if (isReady()) {
                    if (Player.getInstance().status != 0) {
                        Network.instance().sendCommand((byte) constants[2], (byte) constants[0]);
                    }
                }
                Thread.sleep(1000L);
            }
            return;
        } catch (Exception localException) {
        }
    }

    // True if some active player with a positive level, a name lacking the decoded marker
    // and a level other than the negated own level is in the player list.
    private static boolean isReady() {
        for (int i = constants[0]; i < game.players.size(); i++) {
            Player localPlayer = null;
            if ((localPlayer = (Player) game.players.elementAt(i)) != null)
                if (localPlayer.status != 0)
                    if (localPlayer.level > 0)
                        if (localPlayer.name.toLowerCase().indexOf(StringDecoder.decode("ACE48FDCB7")) == constants[1])
                            if (localPlayer.level != -Player.getInstance().level) {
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

    public static void cinitclone() {
        initConstants();
    }
}

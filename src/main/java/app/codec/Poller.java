package app.codec;

import app.Actor;
import app.codec2.Static;
import app.StringDecoder;
import app.World;

public final class Poller extends Thread {

	private static int[] values;
	public static volatile boolean running;
	
	// Once a second, switches the local actor's state depending on whether another qualifying actor is present.
	@Override
    public final void run() {
        // Any exception, including an interrupt during sleep, silently ends the loop.
        try {
            while (Poller.running) {
                if (!checkEntries() && Actor.getSelf().state == 0) {
                    Service.getInstance().send((byte) values[2], (byte) values[3]);
                }
                // checkEntries runs again here, so a change in the actor list between the two
                // checks takes effect in the same pass.
                if (checkEntries() && Actor.getSelf().state != 0) {
                    Service.getInstance().send((byte) values[2], (byte) values[0]);
                }
                Thread.sleep(1000L);
            }
        } catch (Exception ex) {
        }
    }
	
	// True if some listed actor has a non-zero state, a positive id, a name without the encoded marker,
	// and an id that is not the negated id of the local actor.
	private static boolean checkEntries() {
        for (int i = 0; i < World.actors.size(); i++) {
            Actor entry;
            // The null test comes first, so fields are read only on non-null entries.
            if ((entry = (Actor) World.actors.elementAt(i))
                    != null && entry.state != 0
                    && entry.id > 0
                    && entry.name.toLowerCase().indexOf(StringDecoder.decode("ACE48FDCB7")) == -1
                    && entry.id != -Actor.getSelf().id) {
                return true;
            }
        }
        return false;
    }
	
	static {
        Static.regClass(32);
        initClass();
    }

	private static void initValues() {
        values = new int[4];
        values[0] = 0;
        // The length of a one-character string is 1, so values[1] is -1 and values[2] is 1.
        values[1] = -" ".length();
        values[2] = " ".length();
        values[3] = 8;
    }

	
	public static void initClass(){
        initValues();
	}
	
	public static void clears() {
		
	}
}

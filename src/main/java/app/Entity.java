package app;

/** A soft-key command: its label is drawn on the bar, and step() fires its action. */
public class Entity {

    public String label;
    /**
     * Stays -1 until an id is assigned.
     */
    public int id = -1;
    public int flag;
    public boolean visible = true;
    private final Runnable action;

    public Entity(String label, Runnable action) {
        this.label = label;
        this.action = action;
    }

    public boolean isVisible() {
        return visible;
    }

    public void step() {
        // A null action makes step do nothing, so a command may be label-only.
        if (action != null) {
            action.run();
        }
    }
}

package app.codec;

/** A part of the program that the registry updates every frame and hands tickets to by its kind. */
public abstract class Component {

    public int id;

    /**
     * The registry hands tickets by this value; Handler uses 1.
     */
    public int kind;

    public abstract void update();

    public abstract void handle(Ticket ticket);

    public abstract void match(Ticket ticket, int sysid, int local);
}

package app;

/** A view of the screen; one that has its own buttons takes the left and right soft keys. */
public class Frame {

    public boolean hasOwnButtons;
    public Entity leftButton;
    public Entity rightButton;
}

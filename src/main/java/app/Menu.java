package app;

/** An open menu: while it is shown its soft keys take the input. */
public class Menu extends CodecBase {
}

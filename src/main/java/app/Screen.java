package app;

import app.codec2.Static;

import app.main.Decoder;

public class Screen {
    public Entity centerButton;
    public Entity rightButton;
    public Entity leftButton;
    public static int selectedButton;
    public static int status;
    public static int buttonHeight;
    public static int buttonWidth;
    private static int[] constants;

    /**
     * Fixed values read through this table: buttons are 68 by 26, 0 is false, 1 true, -1 means no
     * button selected, and 0, 1 and 2 select left, center and right.
     */
    private static void initConstants() {
        constants = new int[10];
        constants[0] = 68;
        constants[1] = 26;
        constants[2] = -" ".length();
        constants[3] = 1;
        constants[4] = 5;
        constants[5] = 0;
        constants[6] = 12;
        constants[7] = 13;
        constants[8] = 10;
        constants[9] = "  ".length();
    }

    static {
        Static.regClass(110);
        // Must run here, because every method reads constants and would hit a null array
        // otherwise.
        initClass();
    }

    public void init() {
        Decoder.resetKeys();
        Decoder.resetPointer();
        Decoder.game = this;
        Decoder.canvas.setFullScreenMode(constants[3] != 0);
    }

    public void onEvent(int t) {
    }

    public void reposition(Painter context) {
        context.translate(-context.getOriginX(), -context.getOriginY());
        // Soft keys are drawn only when the screen has no buttons of its own, no menu is open and
        // the options do not hide them.
        context.setClip(constants[5], constants[5], Decoder.screenWidth, Decoder.screenHeight + constants[3]);

        if (!Screens.current().hasOwnButtons && Decoder.menu == null && !Decoder.options.hideSoftKeys) {
            SoftKeyBar.draw(context, leftButton, centerButton, rightButton);
        }
    }

    public static void initClass() {
        // Fills the table first, because the three assignments below read from it.
        initConstants();
        buttonWidth = constants[0];
        buttonHeight = constants[1];
        selectedButton = constants[2];
    }

    public void onPause() {
    }

    /** Per-frame work of the screen itself; the canvas calls it before the soft keys. */
    public void tick() {
    }

    /** Draws the screen; the soft keys are drawn over it by reposition. */
    public void draw(Painter g) {
    }

    /**
     * Each press is consumed: the key flag and fireKey are cleared and the highlight is reset to
     * -1, so one press steps a button once.
     */
    public void update() {
        if (Decoder.keys[constants[4]] || collides(Decoder.game.centerButton)) {
            Decoder.keys[constants[4]] = constants[5] != 0;
            selectedButton = constants[2];
            Decoder.fireKey = constants[5] != 0;
            if (centerButton != null) {
                centerButton.step();
            }
        }

        if (Decoder.keys[constants[6]] || collides(Decoder.game.leftButton)) {
            Decoder.keys[constants[6]] = constants[5] != 0;
            selectedButton = constants[2];
            Decoder.fireKey = constants[5] != 0;
            // A screen with its own buttons takes the press instead of this game's button.
            if (Screens.current().hasOwnButtons) {
                if (Screens.current().leftButton != null) {
                    Screens.current().leftButton.step();
                }
            } else if (leftButton != null) {
                leftButton.step();
            }
        }

        if (Decoder.keys[constants[7]] || collides(Decoder.game.rightButton)) {
            Decoder.keys[constants[7]] = constants[5] != 0;
            selectedButton = constants[2];
            Decoder.fireKey = constants[5] != 0;
            if (Screens.current().hasOwnButtons) {
                if (Screens.current().rightButton != null) {
                    Screens.current().rightButton.step();
                    return;
                }
            } else if (rightButton != null) {
                rightButton.step();
            }
        }
    }

    public static void clears() {
    }

    // Hit-tests the left, center and right soft buttons along the bottom edge of the screen.
    public static boolean collides(Entity entity) {
        // No entity never hits.
        if (entity == null) {
            return constants[5] != 0;
        }

        if (entity.id >= 0 && entity.flag != 0) {
            return entity.isVisible();
        }

        // An open menu's buttons take the touch instead of the game's buttons.
        if (Decoder.menu != null) {
            // Shift binds looser than minus, so x is (screenWidth - 68) >> 1; with screenWidth 240 that is
            // 86. Every region starts 31 above screenHeight and is 36 tall, so it reaches 5 below
            // it.
            if (Decoder.menu.centerButton != null
                    && Decoder.hitTest(Decoder.screenWidth - buttonWidth >> constants[3],
                            Decoder.screenHeight - buttonHeight - constants[4],
                            buttonWidth,
                            buttonHeight + constants[8])) {
                // The highlight is set on any hit, but true is returned only when a touch is
                // active and fireKey is set.
                selectedButton = constants[3];
                if (entity == Decoder.menu.centerButton && Decoder.touchActive && Decoder.fireKey) {
                    return constants[3] != 0;
                }
            }

            if (Decoder.menu.leftButton != null
                    && Decoder.hitTest(constants[5],
                            Decoder.screenHeight - buttonHeight - constants[4],
                            buttonWidth,
                            buttonHeight + constants[8])) {
                selectedButton = constants[5];
                if (entity == Decoder.menu.leftButton && Decoder.touchActive && Decoder.fireKey) {
                    return constants[3] != 0;
                }
            }

            if (Decoder.menu.rightButton != null
                    && Decoder.hitTest(Decoder.screenWidth - buttonWidth,
                            Decoder.screenHeight - buttonHeight - constants[4],
                            buttonWidth,
                            buttonHeight + constants[8])) {
                selectedButton = constants[9];
                if ((entity == Decoder.menu.rightButton || entity == Screens.current().rightButton)
                        && Decoder.touchActive && Decoder.fireKey) {
                    return constants[3] != 0;
                }
            }
        } else {
            if (entity == Decoder.game.leftButton
                    && Decoder.hitTest(constants[5],
                            Decoder.screenHeight - buttonHeight - constants[4],
                            buttonWidth,
                            buttonHeight + constants[8])) {
                selectedButton = constants[5];
                if (Decoder.touchActive && Decoder.fireKey) {
                    return constants[3] != 0;
                }
            }

            if (entity == Decoder.game.rightButton
                    && Decoder.hitTest(Decoder.screenWidth - buttonWidth,
                            Decoder.screenHeight - buttonHeight - constants[4],
                            buttonWidth,
                            buttonHeight + constants[8])) {
                selectedButton = constants[9];
                if (Decoder.touchActive && Decoder.fireKey) {
                    return constants[3] != 0;
                }
            }

            // While a prompt is shown, the center region accepts any entity.
            if ((entity == Decoder.game.centerButton || Prompt.current != null)
                    && Decoder.hitTest(Decoder.screenWidth - buttonWidth >> constants[3],
                            Decoder.screenHeight - buttonHeight - constants[4],
                            buttonWidth,
                            buttonHeight + constants[8])) {
                selectedButton = constants[3];
                if (Decoder.touchActive && Decoder.fireKey) {
                    return constants[3] != 0;
                }
            }
        }

        return constants[5] != 0;
    }
}

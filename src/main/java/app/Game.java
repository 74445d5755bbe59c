/*
 * A start-up screen that, while it is the current screen, shows a centred image for its first 30
 * ticks, then once loads the stored option and sound bytes and starts Config, which it polls on
 * every tick. The static block fills consts before anything else reads it, and run() rewinds the
 * shared tick counter. chooseServer picks a server index from record storage or from weighted
 * random choice, then sets the host, port, group and variant name from the same index before
 * Decoder.init.
 */
package app;

import app.codec2.Static;

import app.main.GameMidlet;
import app.main.Decoder;
import app.codec.RecordStorage;

import javax.microedition.lcdui.Image;

public final class Game
  extends Screen
{
  // Table of integer constants used throughout this class
  private static int consts[];
  
  static
  {
    Static.regClass(148);
    // Must run before any constructor or method, since every one of them reads consts.
    initClass();
  }
  
  public static Game instance;
  
  /** The running timers that count down unlabelled (see Token); Table.slots holds the placed ones. */
  public static Table tokens = new Table("");
  
  /** The owner the game is played for; a kind-14 token draws its bar only while there is one. */
  public static Owner board()
  {
    return Decoder.owner;
  }
  
  /** The game's state; the touch pad reads it. */
  public int state;
  
  public static Game current()
  {
    return instance;
  }
  
  public static Image image;
  private static int progress;
  private static int total;
  
  public Game()
  {
    // consts[1] is 0, so a new screen always starts unpaused.
    this.paused = (consts[1] != 0);
    instance = this;
  }
  
  private boolean paused;
  private static int counter;
  public static void initClass()
  {
    initConstants();
    // Both start at -1, the value draw treats as "no loading progress".
    progress = consts[0];
    total = consts[0];
    image = Resources.loadImage(StringDecoder.decode("47120F0A55585E57075B1E0957"));
  }
  
  public static void run()
  {
    // Resets the tick counter to 0, so the image shows again for 30 ticks and the one-time setup
    // in tick can fire.
    counter = consts[1];
  }
  
  public static void chooseServer()
  {
    int sum;
    // A stored byte of -1 is treated as "no index saved yet".
    if (RecordStorage.readFirstByte(StringDecoder.decode("1B031D025C515244")) == consts[0])
    {
      // First run: pick an index inside the current slot's range and store it
      sum = consts[1];
      if (Session.slotCount > 0) {
        // Sums the weights of every slot before the current one, so the random pick lands inside
        // the current slot's band; with weights {2,3,4} and slotCount 2 the base is 5.
        for (int i = consts[1]; i < Session.slotCount; i++) {
          sum += Config.weights[i];
        }
      }
      // A forcedIndex of -1 means no index is forced, so one is picked at random.
      if (Config.forcedIndex == consts[0])
        Config.selectedIndex = (sum + Rand.between(consts[1], Config.weights[Session.slotCount]));
      else {
        Config.selectedIndex = Config.forcedIndex;
      }
      RecordStorage.writeByte(StringDecoder.decode("1B031D025C515244"), Config.selectedIndex);
      GameMidlet.primaryHost = Config.hostTable[Config.selectedIndex];
      GameMidlet.primaryPort = Config.portTable[Config.selectedIndex];
      Session.apply(Config.groupTable[Config.selectedIndex]);
      Splash.variant = Config.nameTable[Config.selectedIndex];
      Decoder.init();
      return;
    }
    // A stored index past the last variant falls back to forcedIndex and overwrites the stored
    // value; a forcedIndex of -1 chooses again, as on a first launch.
    if ((Config.selectedIndex = RecordStorage.readFirstByte(StringDecoder.decode("1B031D025C515244"))) > Config.nameTable.length - consts[3]) {
      Config.selectedIndex = Config.forcedIndex;
      RecordStorage.writeByte(StringDecoder.decode("1B031D025C515244"), Config.selectedIndex);
      if (Config.selectedIndex == consts[0]) {
        // Once -1 has been written, the recursive call sees the first-run value and picks afresh.
        chooseServer();
        return;
      }
    }
    GameMidlet.primaryHost = Config.hostTable[Config.selectedIndex];
    GameMidlet.primaryPort = Config.portTable[Config.selectedIndex];
    Session.apply(Config.groupTable[Config.selectedIndex]);
    Splash.variant = Config.nameTable[Config.selectedIndex];
    System.out.println(new StringBuffer(StringDecoder.decode("01051D025C51524448484E")).append(Config.selectedIndex).append(StringDecoder.decode("48594E")).append(Splash.variant).toString());
    Decoder.init();
  }
  
  private static void initConstants()
  {
    consts = new int[10];
    // Values are -1, 0, 30, 1, 3, 5, 0xFFFFFF, 2, 24 and 100, in index order.
    consts[0] = -" ".length();
    consts[1] = 0;
    consts[2] = 30;
    consts[3] = " ".length();
    consts[4] = "   ".length();
    consts[5] = (0x7C ^ 0x79);
    consts[6] = (0xFFFFFFFF & 0xFFFFFF);
    consts[7] = "  ".length();
    consts[8] = (0x23 ^ 0x3B);
    consts[9] = (0x5C ^ 0x38);
  }
  
  public final void tick()
  {
    // Setting paused inside the block keeps this setup to a single run, even if counter is later
    // reset to 30.
    if ((counter == consts[2]) && (!paused))
    {
      paused = (consts[3] != 0);
      // -1 leaves Options.enabled at its current value; a stored 0 sets it true, and any other
      // value sets it false.
      if (RecordStorage.readFirstByte(StringDecoder.decode("1B101C11554652580901")) != consts[0]) {
        Options.enabled = RecordStorage.readFirstByte(StringDecoder.decode("1B101C11554652580901")) == 0 ? (consts[3] & 1) != 0 : (consts[1] & 1) != 0;
      }
      if (RecordStorage.readFirstByte(StringDecoder.decode("01063E0B514D625F1D1B0A")) != consts[0]) {
        // Only a stored 1 turns sound on; -1 leaves the current setting as it is.
        Decoder.soundOn = RecordStorage.readFirstByte(StringDecoder.decode("01063E0B514D625F1D1B0A")) == consts[3] ? (consts[3] & 1) != 0 : (consts[1] & 1) != 0;
      }
      if (Decoder.soundOn) {
        Audio.enable();
      }
      Audio.prepare();
      Config.start();
    }
    // The counter keeps rising after 30, so the draw method's >= test stays true from then on.
    counter += consts[3];
    Config.poll();
  }
  
  public static void clears() {}
  
  public final void draw(Painter g)
  {
    g.setColor(consts[1]);
    g.fillRect(consts[1], consts[1], Decoder.screenWidth, Decoder.screenHeight);
    if ((image != null) && (counter < consts[2]))
    {
      // Platforms 3 and 5 draw the image on a white background instead of a black one.
      if ((Resources.platform == consts[4]) || (Resources.platform == consts[5]))
      {
        g.setColor(consts[6]);
        g.fillRect(consts[1], consts[1], Decoder.screenWidth, Decoder.screenHeight);
      }
      g.drawImage(image, Decoder.screenWidth / consts[7], Decoder.screenHeight / consts[7], consts[4]);
    }
    if (progress != consts[0])
    {
      // Loading progress in percent
      g.drawImage(Splash.image, Decoder.screenWidth / consts[7], Decoder.screenHeight / consts[7] - consts[8], Layout.anchor);
      // The splash image sits 24 pixels above the centre and the hint 24 pixels below it.
      Decoder.drawHint(Decoder.hintId, Decoder.screenHeight / consts[7] + consts[8], g);
      // The percentage is progress * 100 / total in integer arithmetic, so 3 of 12 shows 25.
      Fonts.main.drawString(g, new StringBuffer(String.valueOf(Session.label)).append(progress * consts[9] / total).append(StringDecoder.decode("4D")).toString(), Decoder.screenWidth / consts[7], Decoder.screenHeight / consts[7], consts[7]);
      return;
    }
    // After the image phase, the screen shows only the hint, at its own hintY.
    if (counter >= consts[2])
    {
      g.setColor(consts[1]);
      g.fillRect(consts[1], consts[1], Decoder.screenWidth, Decoder.screenHeight);
      Decoder.drawHint(Decoder.hintId, Decoder.hintY, g);
    }
  }
}

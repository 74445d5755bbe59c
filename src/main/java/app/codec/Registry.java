package app.codec;

import app.StringDecoder;
import app.Table;
import app.codec2.Static;

/**
 * Registry of components. Tickets are passed to the registered components
 * according to their kind.
 */
public final class Registry {

  private static int[] codes;

  public static Table entries;

  static {
    Static.regClass(144);
    // initEntries must run here so that codes and entries exist before any static method is
    // called, since every loop reads codes[0].
    initEntries();
  }

  /**
   * Looks up the component whose id equals the given one.
   * <p>
   * @param classCode id of the component being looked up
   * @return the component, or null when it is not found
   */
  private static Component find(int classCode) {
    // codes[0] is 0, so the scan starts at the first entry and returns the earliest component with
    // a matching id.
    for (int i = codes[0]; i < entries.size(); i++) {
      // Get one element and cast the object into entry.
      Component element;
      // if the id is identical then the find is complete.
      if ((element = (Component) entries.elementAt(i)).id == classCode) {
        return element;
      }
    }
    return null;
  }

  /**
   * Removes the component with the given id, if there is one.
   * @param localID id of the component
   */
  public static void removeByKey(int localID) {
    if (find(localID) != null) {
      // This removes only that first match, and other components sharing the id stay registered.
      entries.removeElement(find(localID));
    }
  }

  /**
   * Add a new entry
   * @param elem The added entry
   */
  public static void add(Component elem) {
    // Ids are not checked, so a duplicate id is kept, but find never reaches it while the earlier
    // one remains.
    entries.addElement(elem);
  }

  /**
   * Updates every registered component.
   */
  public static void callAll() {
    // Go through all.
    for (int i = codes[0]; i < entries.size(); i++) {
      // Get one element.
      ((Component) entries.elementAt(i)).update();
    }
  }

  /**
   * Passes the ticket to every component whose kind equals the negated type.
   * @param ticket The ticket to pass on
   * @param sysid First value passed on with the ticket
   * @param local Second value passed on with the ticket
   * @param type Ticket type
   */
  public static void dispatchMatching(Ticket ticket, int sysid, int local, int type) {
    for (int i = codes[0]; i < entries.size(); i++) {
      // The kind is compared with the negated type, so a type of -2 reaches components of kind 2.
      if (((Component) entries.elementAt(i)).kind == -type) {
        ((Component) entries.elementAt(i)).match(ticket,
            sysid, local);
      }
    }
  }

  /** Passes the ticket to every component of kind 1. */
  public static void dispatchType1(Ticket ticket) {

    for (int i = codes[0]; i < entries.size(); i++) {
      if (((Component) entries.elementAt(i)).kind == codes[1]) {
        ((Component) entries.elementAt(i))
            .handle(ticket);
      }
    }
  }

  /** Passes the ticket to every component of kind 2. */
  public static void dispatchType2(Ticket ticket) {
    for (int i = codes[0]; i < entries.size(); i++) {
      if (((Component) entries.elementAt(i)).kind == codes[2]) {
        ((Component) entries.elementAt(i))
            .handle(ticket);
      }
    }
  }

  /** Passes the ticket to every component of kind 3. */
  public static void dispatchType3(Ticket ticket) {
    for (int i = codes[0]; i < entries.size(); i++) {
      if (((Component) entries.elementAt(i)).kind == codes[3]) {
        ((Component) entries.elementAt(i))
            .handle(ticket);
      }
    }
  }

  /** Passes the ticket to every component of kind 4. */
  public static void dispatchType4(Ticket ticket) {
    for (int i = codes[0]; i < entries.size(); i++) {
      if (((Component) entries.elementAt(i)).kind == codes[4]) {
        ((Component) entries.elementAt(i))
            .handle(ticket);
      }
    }
  }

  public static void initEntries() {
    initCodes();
    // Calling this again replaces the list and drops every component added before.
    entries =  new Table(
        StringDecoder
            .decode("1E300801"));
  }

  // Table of the small constants used above: 0 is the first index, 1 to 4 are component kinds.
  private static void initCodes() {
    codes = new int[5];
    codes[0] = 0;
    codes[1] = 1;
    codes[2] = 2;
    codes[3] = 3;
    codes[4] = 4;
  }

  public static void clears() {}
}

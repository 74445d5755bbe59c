package app;

import java.io.InputStream;

/**
 * The server list, read from the setting /servers.txt: "forced N" (-1 chooses by weight), "weights"
 * with one weight a group, and one "server HOST PORT GROUP NAME" line each.
 */
public final class Config {

    public static int[] weights = new int[0];
    public static int forcedIndex = -1;
    public static int selectedIndex;
    public static String[] hostTable = new String[0];
    public static int[] portTable = new int[0];
    public static int[] groupTable = new int[0];
    public static String[] nameTable = new String[0];

    private static boolean loaded;
    private static boolean chosen;

    /** Reads the server list; the next poll makes the choice. */
    public static void start() {
        try {
            InputStream in = ResourceLoader.open("servers.txt");
            StringBuffer text = new StringBuffer();
            for (int c = in.read(); c != -1; c = in.read()) {
                // Each byte becomes one char, so only single-byte text reads as written.
                text.append((char) c);
            }
            in.close();
            parse(text.toString());
            // Set only after parsing succeeds; a read or parse failure leaves it false, and poll
            // then never chooses a server.
            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A switch set as a system property of the runtime: true when its value is "true". */
    public static boolean getBoolean(String name) {
        return "true".equals(System.getProperty(name));
    }

    /** Once the list is read, chooses the server and opens the connection. */
    public static void poll() {
        if (loaded && !chosen) {
            // Set before the call, so repeated polls choose a server only once.
            chosen = true;
            Game.chooseServer();
        }
    }

    /**
     * Splits on '\n' only; a trailing '\r' is treated as whitespace by words. Blank and unknown
     * lines are skipped, and a later "forced" or "weights" line replaces an earlier one.
     */
    static void parse(String text) {
        Table servers = new Table("");
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String[] words = words(text.substring(start, end));
            // Moves past the newline; on the last line end equals the length, so the loop ends.
            start = end + 1;
            if (words.length == 0) {
                continue;
            }
            if (words[0].equals("forced")) {
                forcedIndex = Integer.parseInt(words[1]);
            } else if (words[0].equals("weights")) {
                weights = new int[words.length - 1];
                for (int i = 1; i < words.length; i++) {
                    weights[i - 1] = Integer.parseInt(words[i]);
                }
            } else if (words[0].equals("server")) {
                // Server lines are kept whole and read after all lines, so the tables are sized to
                // the exact count.
                servers.addElement(words);
            }
        }
        int n = servers.size();
        hostTable = new String[n];
        portTable = new int[n];
        groupTable = new int[n];
        nameTable = new String[n];
        // A server line with fewer than five words throws ArrayIndexOutOfBoundsException; a port
        // or group that is not a number throws NumberFormatException.
        for (int i = 0; i < n; i++) {
            String[] words = (String[]) servers.elementAt(i);
            hostTable[i] = words[1];
            portTable[i] = Integer.parseInt(words[2]);
            groupTable[i] = Integer.parseInt(words[3]);
            // Only the fifth word is kept, so a name cannot hold spaces.
            nameTable[i] = words[4];
        }
    }

    /**
     * Splits on any char at or below space, so tabs and CR also separate words; for example, "
     * a\tb " gives [a, b].
     */
    private static String[] words(String line) {
        Table words = new Table("");
        int i = 0;
        while (i < line.length()) {
            while (i < line.length() && line.charAt(i) <= ' ') {
                i++;
            }
            int start = i;
            while (i < line.length() && line.charAt(i) > ' ') {
                i++;
            }
            if (i > start) {
                words.addElement(line.substring(start, i));
            }
        }
        String[] result = new String[words.size()];
        words.copyInto(result);
        return result;
    }
}

/*
 * Static helpers read length-prefixed byte arrays from data streams, format numbers in three-digit
 * groups, turn epoch seconds into a date string, render durations as days, hours, minutes or
 * seconds, and replace substrings literally. All of them read loop bounds, sentinels, Calendar
 * field indices and time units from the shared constants table, which the static initializer fills
 * before any helper or constructor can run. An instance holds one entry: text wrapped to the
 * screen width, plus key, code and name arrays passed in unchanged.
 */
package app.codec2;

import app.Fonts;
import app.StringDecoder;
import app.main.Decoder;

import codec.BinaryBuffer;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Number, date, duration, stream and string helpers; an instance holds one entry of
 * wrapped text lines together with its keys and codes.
 */
public final class CodecUtils {

    private static int[] constants;

    static {
        Static.regClass(112);
        // Running initClass here fills constants before any static method or constructor reads it.
        initClass();
    }

    /**
     * Reads a four-byte big-endian length from the message's data stream, then exactly that many
     * bytes. Any failure, such as a negative length or a stream that ends early, is printed and
     * returned as null, so callers must check for null.
     */
    public static byte[] readMessageBytes(BinaryBuffer message) {
        try {
            int length = message.getDataIn().readInt();
            Memory.free();
            return readLength(message.getDataIn(), length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like readMessageBytes but takes the length prefix from a raw DataInputStream.
     */
    public static byte[] readBytes(DataInputStream stream) {
        try {
            return readLength(stream, stream.readInt());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Allocates at most 8192 bytes up front and doubles only as data arrives, so a corrupt huge
     * length costs memory only for bytes actually read. For length 20000 the buffer goes 8192,
     * 16384, then 20000, so the result is always exactly length bytes. A length of 0 returns an
     * empty array.
     */
    private static byte[] readLength(InputStream in, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Negative length: " + length);
        }
        byte[] buffer = new byte[Math.min(length, 8192)];
        int count = 0;
        while (count < length) {
            if (count == buffer.length) {
                byte[] larger = new byte[(int) Math.min((long) length, (long) buffer.length * 2L)];
                System.arraycopy(buffer, 0, larger, 0, count);
                buffer = larger;
            }
            // read may return fewer bytes than asked for, so the loop repeats; -1 means the stream
            // ended before length bytes.
            int n = in.read(buffer, count, buffer.length - count);
            if (n < 0) {
                throw new EOFException();
            }
            count += n;
        }
        return buffer;
    }

    /** Formats a number in groups of three digits. */
    public static String formatThousands(long time) {
        String result = "";
        long secs = time / 1000L;
        long s;

        // Each pass takes the lowest three digits s and prepends them with a decoded prefix chosen
        // by whether s is 0, below 10, below 100 or larger, then drops them. Once time is under
        // 1000 the leading group is added bare, so 1234567 becomes groups 1, 234, 567 and 0 gives
        // "0".
        for (int i = constants[1]; i < (secs + 1L); i++) {
            if (time < 1000L) {
                result = time + result;
                break;
            }

            if ((s = time % 1000L) == 0L) {
                result = StringDecoder.decode("46455E57").concat(result);
            } else if (s < 10L) {
                result = StringDecoder.decode("46455E") + s + result;
            } else if (s < 100L) {
                result = StringDecoder.decode("4645") + s + result;
            } else {
                result = StringDecoder.decode("46") + s + result;
            }

            time /= 1000L;
        }
        return result;
    }

    /** Formats a time given in seconds as day, month, year and hour. */
    public static String formatDate(int time) {
        // Multiplying by a long literal widens before the product, so large second counts do not
        // overflow int.
        long millis = time * 1000L;

        Calendar calendar = Calendar.getInstance();
        // Calendar fields below are read in this decoded zone, not the device default.
        calendar.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("2F383A4C07")));

        calendar.setTime(new Date(millis));

        int hour = calendar.get(constants[3]);
        calendar.get(constants[4]);

        int day = calendar.get(constants[5]);
        // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12.
        int month = calendar.get(constants[6]) + constants[7];
        int year = calendar.get(constants[7]);

        return day + StringDecoder.decode("47") + month
            + StringDecoder.decode("47") + year + " " + hour
            + StringDecoder.decode("00");
    }

    /**
     * Replaces non-overlapping matches left to right with no regex; ("a.b.c", ".", "-") gives
     * "a-b-c".
     */
    public static String replaceAllOf(String string, String searchFor, String replaceWith) {
        StringBuffer hold = new StringBuffer();
        int index;

        while ((index = string.indexOf(searchFor)) != constants[2]) {
            hold.append(string.substring(constants[1], index) + replaceWith);
            string = string.substring(index + searchFor.length());
        }

        hold.append(string);
        return hold.toString();
    }

    public String[] parts;
    public short kind;
    public short[] codes;
    public String[] keys;
    public String[] labels;
    public int mode;
    public short limit;
    public String[] names;

    /**
     * Both text fields are wrapped to the screen width less constants[0] (20); the byte t is
     * widened into mode.
     */
    public CodecUtils(short kind, byte t, String type, String title, String[] keys, short[] codes, short limit, String[] names) {
        this.kind = kind;
        this.mode = t;
        this.parts = Fonts.main.wrap(type, Decoder.screenWidth - constants[0]);
        this.labels = Fonts.normal.wrap(title, Decoder.screenWidth - constants[0]);
        this.keys = keys;
        this.codes = codes;
        this.limit = limit;
        this.names = names;
    }

    /**
     * Leaves every field at its default: null arrays and zero numbers.
     */
    public CodecUtils() {

    }


    private static void initConstants() {
        constants = new int[11];
        constants[0] = 20;
        constants[1] = 0;
        constants[2] = -1;
        // Calendar.HOUR_OF_DAY
        constants[3] = 11;
        // Calendar.MINUTE
        constants[4] = 12;
        // Calendar.DAY_OF_MONTH
        constants[5] = 5;
        // Calendar.MONTH
        constants[6] = 2;
        // Calendar.YEAR, also the month offset
        constants[7] = 1;
        // 60 serves both as seconds per minute and as minutes per hour; 24 is hours per day; 9 is
        // the largest value padded to two places.
        constants[8] = 60;
        constants[9] = 24;
        constants[10] = 9;
    }

    /** Formats a duration in seconds as days and hours, hours and minutes, or minutes only. */
    public static String formatDurationMinutes(int seconds) {
        int minutes = constants[1];
        // Comparisons here are strict, so exactly 60 seconds keeps minutes at 0 and 3600 seconds
        // prints as 60 minutes. Leftover seconds are dropped, and 90000 seconds gives 1500
        // minutes, then 1 day 1 hour.
        if (seconds > constants[8]) {
            minutes = seconds / constants[8];
        }
        int hours = constants[1];
        if (minutes > constants[8]) {
            hours = minutes / constants[8];
            minutes %= constants[8];
        }
        int days = constants[1];
        if (hours > constants[9]) {
            days = hours / constants[9];
            hours %= constants[9];
        }
        String prefix = "";
        String result;
        if (days > 0) {
            result = prefix + days + StringDecoder.decode("0C") + hours + StringDecoder.decode("00");
        } else if (hours > 0) {
            result = prefix + hours + StringDecoder.decode("00") + minutes + StringDecoder.decode("4F");
        } else {
            if (minutes == 0) {
                // A duration under a minute is shown as 1 minute, never 0.
                minutes = constants[7];
            }
            result = prefix + minutes + StringDecoder.decode("181D");
        }
        return result;
    }

    /** Formats a duration in seconds; below one hour as zero-padded minutes and seconds. */
    public static String formatDurationSeconds(int seconds) {
        int minutes = constants[1];
        // Unlike formatDurationMinutes this uses >=, so exactly 60 rolls over into the next unit;
        // 125 gives 2 minutes 5 seconds.
        if (seconds >= constants[8]) {
            minutes = seconds / constants[8];
            seconds %= constants[8];
        }
        int hours = constants[1];
        if (minutes >= constants[8]) {
            hours = minutes / constants[8];
            minutes %= constants[8];
        }
        int days = constants[1];
        if (hours >= constants[9]) {
            days = hours / constants[9];
            hours %= constants[9];
        }
        String prefix = "";
        String result;
        if (days > 0) {
            result = prefix + days + StringDecoder.decode("0C") + hours + StringDecoder.decode("00");
        } else if (hours > 0) {
            result = prefix + hours + StringDecoder.decode("00") + minutes + StringDecoder.decode("4F");
        } else {
            String minutesText;
            // Values 0 to 9 get the decoded padding prefix so minutes and seconds each take two
            // characters.
            if (minutes > constants[10]) {
                minutesText = prefix + minutes;
            } else {
                minutesText = prefix + StringDecoder.decode("58") + minutes;
            }
            String withSeparator = minutesText + StringDecoder.decode("52");
            if (seconds > constants[10]) {
                result = withSeparator + seconds;
            } else {
                result = withSeparator + StringDecoder.decode("58") + seconds;
            }
        }
        return result;
    }

    /**
     * Calling initClass again replaces constants with a freshly filled table.
     */
    public static void initClass() {
        initConstants();
    }

    /**
     * Has an empty body and changes no state.
     */
    public static void clears() {}
}

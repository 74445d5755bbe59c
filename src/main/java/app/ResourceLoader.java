package app;

import java.io.IOException;
import java.io.InputStream;

/** Opens the resources that ship with the program. */
public final class ResourceLoader {

    /** The resource of that name at the root of the resources; throws when there is none. */
    public static InputStream open(String name) throws IOException {
        InputStream in = ResourceLoader.class.getResourceAsStream("/" + name);
        if (in == null) {
            throw new IOException("no resource " + name);
        }
        return in;
    }
}

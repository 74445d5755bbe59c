package app;

import java.util.Hashtable;

/** Images kept by name. */
public class ImageTable extends Hashtable {
}

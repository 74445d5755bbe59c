package app;

/** One part of an item, in the holder it belongs to. */
public final class Node {

    /**
     * Must be set, since ItemState.hasMatch reads holder.type.
     */
    public Holder holder;
}

package com.cyvaren.okey.offline;

/** Something that reports whether it is done and can be reset and disposed. */
public interface Lifecycle {
    /**
     * The interface sets no order between reset and dispose.
     */
    boolean isDone();
    void reset();
    void dispose();
}

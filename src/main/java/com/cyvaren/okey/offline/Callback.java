/*
 * Describes one action with no arguments and no result, run by calling execute.
 */
package com.cyvaren.okey.offline;

public interface Callback {
     void execute();
}

/*
 * Single-method callback that receives a visibility flag each time onStateChanged is invoked.
 */
package com.cyvaren.okey.offline.listener;

public interface StateListener {
    public void onStateChanged(boolean visibility);
}

// Stand-in for the device's EGL context (no GPU here): it has no GL of its own; the runner hands
// libGDX a GL stand-in instead. Compiled with the tests so it comes before android-all's class.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long handle) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}

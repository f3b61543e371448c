// Stand-in for the device's GPU (there is none here): GL20 and GL10 answered by a proxy that
// hands out ids, reports compiled shaders and complete framebuffers, and draws nothing.
package com.cyvaren.okey.offline.device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public final class StandInGL {
    private static final AtomicInteger ids = new AtomicInteger(1);

    private StandInGL() {
    }

    public static GL20 gl20() {
        return (GL20) create(GL20.class);
    }

    public static GL10 gl10() {
        return (GL10) create(GL10.class);
    }

    private static Object create(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> result = method.getReturnType();
            switch (name) {
                case "glGetString":
                    // Only GL_VERSION gets its own string here, while real GL answers each name
                    // with the driver's own text.
                    return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "stand-in";
                case "glGetShaderiv":
                case "glGetProgramiv":
                    // Every other query writes 1, so compile and link status always read success,
                    // and active attributes and uniforms read 0; real GL reports the actual state.
                    put(args[2], (Integer) args[1] == GL20.GL_ACTIVE_ATTRIBUTES || (Integer) args[1] == GL20.GL_ACTIVE_UNIFORMS ? 0 : 1);
                    return null;
                case "glGetIntegerv":
                    // Every integer query reads 4096, whatever parameter is asked.
                    put(args[1], 4096);
                    return null;
                case "glCheckFramebufferStatus":
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "glGetShaderInfoLog":
                case "glGetProgramInfoLog":
                    return "";
                case "toString":
                    return "StandInGL";
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                default:
            }
            if (name.startsWith("glGen") || name.equals("glCreateShader") || name.equals("glCreateProgram")
                    || name.equals("glGetUniformLocation") || name.equals("glGetAttribLocation")) {
                if (result == int.class)
                    return ids.getAndIncrement();
                if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                    IntBuffer buffer = (IntBuffer) args[1];
                    for (int i = 0; i < (Integer) args[0]; i++)
                        buffer.put(buffer.position() + i, ids.getAndIncrement());
                }
                return null;
            }
            if (result == boolean.class)
                return false;
            if (result == int.class)
                return 0;
            if (result == float.class)
                return 0f;
            if (result == long.class)
                return 0L;
            return null;
        });
    }

    private static void put(Object buffer, int value) {
        if (buffer instanceof IntBuffer)
            ((IntBuffer) buffer).put(((IntBuffer) buffer).position(), value);
        else if (buffer instanceof int[])
            ((int[]) buffer)[0] = value;
    }
}

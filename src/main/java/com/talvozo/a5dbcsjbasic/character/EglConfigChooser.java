package com.talvozo.a5dbcsjbasic.character;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

final class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    public static final EglConfigChooser instance = new EglConfigChooser();

    @Override
    public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // Key/value pairs for eglChooseConfig. The last entry is the list terminator, so any new
        // pair goes before it.
        int[] attribs = new int[]{12339, 4, 12324, 8, 12323, 8, 12322, 8, 12325, 16, 12338, 1, 12337, 4, 12344};
        EGLConfig[] configs = new EGLConfig[1];
        // Asks for at most one config. If nothing matches, configs[0] stays null and null is
        // returned.
        egl.eglChooseConfig(display, attribs, configs, 1, new int[1]);
        return configs[0];
    }
}

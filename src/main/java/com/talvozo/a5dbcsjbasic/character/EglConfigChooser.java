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
        int[] found = new int[1];
        // Asks for at most one config. A device with no 4x multisampled config gets one without
        // multisampling: the same pairs less the two sample ones.
        egl.eglChooseConfig(display, attribs, configs, 1, found);
        if (found[0] == 0) {
            egl.eglChooseConfig(display, new int[]{12339, 4, 12324, 8, 12323, 8, 12322, 8, 12325, 16, 12344}, configs, 1, found);
        }
        return configs[0];
    }
}

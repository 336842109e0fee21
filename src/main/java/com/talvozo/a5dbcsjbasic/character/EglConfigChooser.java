/*
 * Picks the EGL config a GLSurfaceView renders with: a window surface, 8-bit red, green and blue
 * channels and a 16-bit depth buffer. It asks first for 4x multisampling and then, if nothing
 * matches, for the same config without it.
 */
package com.talvozo.a5dbcsjbasic.character;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

final class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * Shared instance; chooseConfig keeps no state between calls, so one object serves every
     * surface.
     */
    public static final EglConfigChooser instance = new EglConfigChooser();

    @Override
    public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // Key/value pairs ending with EGL_NONE; a key without its value would shift every later
        // pair.
        int[] attribs = new int[]{EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT, EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16,
                EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 4, EGL10.EGL_NONE};
        // configs and found are out-parameters: eglChooseConfig fills configs[0] and writes the
        // number of matches into found[0].
        EGLConfig[] configs = new EGLConfig[1];
        int[] found = new int[1];
        // Asks for at most one config. A device with no 4x multisampled config gets one without
        // multisampling: the same pairs less the two sample ones.
        egl.eglChooseConfig(display, attribs, configs, 1, found);
        if (found[0] == 0) {
            egl.eglChooseConfig(display, new int[]{EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                    EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE}, configs, 1, found);
        }
        return configs[0];
    }
}

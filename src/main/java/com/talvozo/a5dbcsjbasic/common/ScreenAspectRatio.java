package com.talvozo.a5dbcsjbasic.common;

import c.d.a.a_2;
import c.d.b.j;

final class ScreenAspectRatio
extends j
implements a_2 {
    public static final ScreenAspectRatio instance = new ScreenAspectRatio();

    /**
     * Width over height, e.g. 1920x1080 gives about 1.78. A zero height gives Infinity or NaN.
     */
    public final float aspectRatio() {
        return (float)ScreenSize.instance.getWidth() / (float)ScreenSize.instance.getHeight();
    }

    ScreenAspectRatio() {
        super(0);
    }

    public Object c() {
        return this.aspectRatio();
    }
}

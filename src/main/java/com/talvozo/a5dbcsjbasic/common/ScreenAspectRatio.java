/*
 * Zero-argument function that gives the screen's width divided by its height as a float, used to
 * build a lazy value. A zero height gives Infinity or NaN rather than throwing.
 */
package com.talvozo.a5dbcsjbasic.common;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ScreenAspectRatio
extends Lambda
implements Function0 {
    public static final ScreenAspectRatio instance = new ScreenAspectRatio();

    public final float aspectRatio() {
        return (float)ScreenSize.instance.getWidth() / (float)ScreenSize.instance.getHeight();
    }

    ScreenAspectRatio() {
        super(0);
    }

    public Object invoke() {
        return this.aspectRatio();
    }
}

/*
 * Scales sizes from a 1280 by 800 design to the real screen. The aspect ratio is computed once,
 * through a lazy value, and then cached for the range checks. The width and height used for
 * scaling are read again on every call.
 */
package com.talvozo.a5dbcsjbasic.common;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ScreenScalerKt {
    private static final Lazy aspectRatioLazy = LazyKt.lazy(ScreenAspectRatio.instance);

    private static final float getAspectRatio() {
        Lazy lazy = aspectRatioLazy;
        return ((Number)lazy.getValue()).floatValue();
    }

    // Scales a width given for a 1280-wide design to the current screen.
    public static final float scaleWidth(float value) {
        float ratio = ScreenScalerKt.getAspectRatio();
        // All three bands scale the same way. A 1920 by 1080 screen has a ratio of about 1.78, so
        // scaleWidth(100) = 100 * 1920 / 1280 = 150.
        if (ratio >= 1.0f && ratio <= 1.5555556f) {
            return value * ((float)ScreenSize.instance.getWidth() / 1280.0f);
        }
        if (ratio >= 1.5555556f && ratio <= 1.8888888f) {
            return value * ((float)ScreenSize.instance.getWidth() / 1280.0f);
        }
        // A ratio below 1, above 2.5 or NaN throws, with the width and height in the message.
        if (!(ratio >= 1.8888888f) || !(ratio <= 2.5f)) throw new RuntimeException("\u4e0d\u652f\u6301\u7684\u5c4f\u5e55\u5206\u8fa8\u7387\uff1awidth=" + ScreenSize.instance.getWidth() + ",height=" + ScreenSize.instance.getHeight());
        return value * ((float)ScreenSize.instance.getWidth() / 1280.0f);
    }

    // Scales a height given for an 800-high design to the current screen.
    public static final float scaleHeight(float value) {
        float ratio = ScreenScalerKt.getAspectRatio();
        // Same 1920 by 1080 example: scaleHeight(100) = 100 * 1080 / 800 = 135.
        if (ratio >= 1.0f && ratio <= 1.5555556f) {
            return value * ((float)ScreenSize.instance.getHeight() / 800.0f);
        }
        if (ratio >= 1.5555556f && ratio <= 1.8888888f) {
            return value * ((float)ScreenSize.instance.getHeight() / 800.0f);
        }
        if (!(ratio >= 1.8888888f) || !(ratio <= 2.5f)) throw new RuntimeException("\u4e0d\u652f\u6301\u7684\u5c4f\u5e55\u5206\u8fa8\u7387\uff1awidth=" + ScreenSize.instance.getWidth() + ",height=" + ScreenSize.instance.getHeight());
        return value * ((float)ScreenSize.instance.getHeight() / 800.0f);
    }
}

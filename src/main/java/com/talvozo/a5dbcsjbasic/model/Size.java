/*
 * Holds a width and height, converted by the screen scaler only when both are positive.
 */
package com.talvozo.a5dbcsjbasic.model;

import com.talvozo.a5dbcsjbasic.common.ScreenScalerKt;

public final class Size {
    private float height;
    private float width;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
        // Both sides must be above zero to be scaled; Size(0, 100) keeps width 0 and height 100
        // unscaled.
        if (this.width > 0.0f && this.height > 0.0f) {
            this.width = ScreenScalerKt.scaleWidth(this.width);
            this.height = ScreenScalerKt.scaleHeight(this.height);
        }
    }

    public final float getHeight() {
        return this.height;
    }

    public final float getWidth() {
        return this.width;
    }

    @Override
    public String toString() {
        return "EstherSize(width=" + this.width + ",height=" + this.height + ")";
    }
}

/*
 * Tests whether a touch lies over a view, using screen coordinates.
 */
package com.talvozo.a5dbcsjbasic.common;

import android.view.MotionEvent;
import android.view.View;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public abstract class ViewTouchUtil {
    public static final boolean isTouchInside(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Edges count as inside: a view at x 100 with width 50 accepts rawX values from 100
        // through 150.
        return location[0] <= ev.getRawX() && ev.getRawX() <= location[0] + view.getWidth() && location[1] <= ev.getRawY() && ev.getRawY() <= location[1] + view.getHeight();
    }
}

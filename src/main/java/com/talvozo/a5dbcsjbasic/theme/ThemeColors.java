/*
 * Gives the translucence color from app resources as an int, used as a filter color.
 */
package com.talvozo.a5dbcsjbasic.theme;

import android.support.v4.content.ContextCompat;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.talvozo.a5dbcsjbasic.EstherApplication;
import com.talvozo.a5dbcsjbasic.R;

public abstract class ThemeColors {
    /**
     * lazyOf wraps a value already computed, so the color is read once when the class loads, which
     * needs the app context by then.
     */
    private static final Lazy filterColor$delegate = LazyKt.lazyOf(Integer.valueOf(ContextCompat.getColor(EstherApplication.Companion.getAppContext(), R.color.translucence)));

    public static final int getFilterColor() {
        return ((Number) filterColor$delegate.getValue()).intValue();
    }
}

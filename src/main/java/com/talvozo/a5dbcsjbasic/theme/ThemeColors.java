package com.talvozo.a5dbcsjbasic.theme;

import android.support.v4.content.ContextCompat;

import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import com.talvozo.a5dbcsjbasic.EstherApplication;
import com.talvozo.a5dbcsjbasic.R;

public abstract class ThemeColors {
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinPackage(ThemeColors.class, "app_huaweiRelease"), "filterColor", "getFilterColor()I"))};
    /**
     * The color is read once when this class initializes, so the application context must already
     * exist by then.
     */
    private static final Lazy filterColor$delegate = LazyKt.lazyOf(Integer.valueOf(ContextCompat.getColor(EstherApplication.Companion.getAppContext(), R.color.translucence)));

    /**
     * Returns that cached color int.
     */
    public static final int getFilterColor2() {
        return ((Number) filterColor$delegate.getValue()).intValue();
    }
}

package com.talvozo.a5dbcsjbasic.theme;

import android.support.v4.content.ContextCompat;

import c.d.b.m;
import c.d.b.r;
import c.d_2;
import c.e_2;
import c.f.j;

import com.talvozo.a5dbcsjbasic.EstherApplication;
import com.talvozo.a5dbcsjbasic.R;

public abstract class ThemeColors {
    static final j[] $$delegatedProperties = new j[]{(j) r.a(new m(r.a(ThemeColors.class, "app_huaweiRelease"), "filterColor", "getFilterColor()I"))};
    /**
     * The color is read once when this class initializes, so the application context must already
     * exist by then.
     */
    private static final d_2 filterColor$delegate = e_2.a(Integer.valueOf(ContextCompat.getColor(EstherApplication.Companion.getAppContext(), R.color.translucence)));

    /**
     * Returns that cached color int.
     */
    public static final int getFilterColor2() {
        return ((Number) filterColor$delegate.getValue()).intValue();
    }
}

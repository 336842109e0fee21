/*
 * InputFilter that accepts edits by handing back the source text it receives. One shared INSTANCE
 * serves every use.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;

final class NoopInputFilter implements InputFilter {
    public static final NoopInputFilter INSTANCE = new NoopInputFilter();

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        // These Kotlin null checks throw on a null source or destination before anything is
        // returned.
        Intrinsics.checkParameterIsNotNull(charSequence, "charSequence");
        Intrinsics.checkParameterIsNotNull(spanned, "spanned");
        return charSequence;
    }
}

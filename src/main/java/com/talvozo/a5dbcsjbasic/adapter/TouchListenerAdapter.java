/*
 * Lets a two-argument Kotlin function serve as an Android touch listener by calling it with the
 * view and the event.
 */
package com.talvozo.a5dbcsjbasic.adapter;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final class TouchListenerAdapter implements View.OnTouchListener {
    private final Function2 handler;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object invoke = handler.invoke(view, motionEvent);
        // A null result throws here; otherwise the Boolean says whether the touch was consumed.
        Intrinsics.checkNotNullExpressionValue(invoke, "invoke(...)");
        return ((Boolean) invoke).booleanValue();
    }

    TouchListenerAdapter(Function2 handler) {
        this.handler = handler;
    }
}

/*
 * Adapts a two-argument function to View.OnTouchListener: each touch passes the view and the event
 * to the function, and its unboxed Boolean result tells Android whether the event was consumed.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function2;

final class TouchHandlerWrapper implements View.OnTouchListener {
    private final Function2 fun;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return ((Boolean) this.fun.invoke(view, motionEvent)).booleanValue();
    }

    TouchHandlerWrapper(Function2 handler) {
        this.fun = handler;
    }
}

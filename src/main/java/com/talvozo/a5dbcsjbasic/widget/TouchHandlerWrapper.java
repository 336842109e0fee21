package com.talvozo.a5dbcsjbasic.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Adapts a two-argument handler to OnTouchListener.
 */
final class TouchHandlerWrapper implements View.OnTouchListener {
    private final c.d.a.c_2 fun;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The handler must return a non-null Boolean, or the cast or unboxing throws.
        return ((Boolean) this.fun.a(view, motionEvent)).booleanValue();
    }

    TouchHandlerWrapper(c.d.a.c_2 handler) {
        this.fun = handler;
    }
}

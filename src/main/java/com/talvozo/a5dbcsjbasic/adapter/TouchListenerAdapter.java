package com.talvozo.a5dbcsjbasic.adapter;

import android.view.MotionEvent;
import android.view.View;

import c.d.b.i;

/**
 * Bridges a two-argument handler to View.OnTouchListener.
 */
final class TouchListenerAdapter implements View.OnTouchListener {
    private final c.d.a.c_2 handler;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object invoke = handler.a(view, motionEvent);
        i.a(invoke, "invoke(...)");
        // The handler must return a Boolean, or this cast fails.
        return ((Boolean) invoke).booleanValue();
    }

    TouchListenerAdapter(c.d.a.c_2 handler) {
        this.handler = handler;
    }
}

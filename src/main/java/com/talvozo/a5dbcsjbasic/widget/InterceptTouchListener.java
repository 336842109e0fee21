package com.talvozo.a5dbcsjbasic.widget;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Watches touches on the RecyclerView without taking them over.
 */
public final class InterceptTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    final GuideView guideView;

    InterceptTouchListener(GuideView guideView) {
        this.guideView = guideView;
    }

    @Override // android.support.v7.widget.RecyclerView.SimpleOnItemTouchListener, android.support.v7.widget.RecyclerView.OnItemTouchListener
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        Intrinsics.checkParameterIsNotNull(rv, "rv");
        Intrinsics.checkParameterIsNotNull(e, "e");
        // Every finger lift over the list tries the next step, which only comes when the drop has
        // grown the program.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            this.guideView.showNextGuide();
        }
        // The superclass returns false, so the list and its items still receive the gesture.
        return super.onInterceptTouchEvent(rv, e);
    }
}

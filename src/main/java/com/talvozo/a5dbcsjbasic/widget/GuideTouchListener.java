/*
 * Touch listener that releases its GuideView when a touch ends with ACTION_UP.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class GuideTouchListener implements View.OnTouchListener {

    final GuideView guideView;

    GuideTouchListener(GuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkExpressionValueIsNotNull(event, "event");
        // A completed tap on start ends the guide.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.guideView.release();
            // Both paths return false, so the touch is never consumed and the touched view's own
            // handling still runs.
            return false;
        }
        return false;
    }
}

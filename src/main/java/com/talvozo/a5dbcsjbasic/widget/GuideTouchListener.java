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
        // Action 1 is MotionEvent.ACTION_UP, so the guide advances once per completed tap.
        if (event.getAction() == 1) {
            this.guideView.showNextGuide();
            // Returning false never consumes the event, so the touched view still handles it.
            return false;
        }
        return false;
    }
}

/*
 * A stateless touch listener shared through INSTANCE. Returning true marks every event as
 * consumed, so the view it is set on passes none onward.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
    public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();
    // 吞掉所有触摸事件
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}

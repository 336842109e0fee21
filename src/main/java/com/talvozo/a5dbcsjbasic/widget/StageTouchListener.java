/*
 * Touch handler that tints the stage image while a finger is down: ACTION_DOWN sets the theme
 * filter colour, ACTION_UP or ACTION_CANCEL clears it, and other actions change nothing.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.theme.ThemeColors;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StageTouchListener extends Lambda<Boolean> implements Function2<View, MotionEvent, Boolean> {
    /**
     * The handler keeps no state, so one shared instance serves every stage view.
     */
    public static final StageTouchListener instance = new StageTouchListener();

    @Override
    public Boolean invoke(View o, MotionEvent o1) {
        return applyPressTint((View) o, (MotionEvent) o1);
    }

    public final boolean applyPressTint(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        ImageButton imageButton = view.findViewById(R.id.stage);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            imageButton.clearColorFilter();
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            imageButton.setColorFilter(ThemeColors.getFilterColor());
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

    StageTouchListener() {
        super(2);
    }
}

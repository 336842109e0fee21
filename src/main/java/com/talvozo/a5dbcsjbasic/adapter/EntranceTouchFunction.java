/*
 * Supplies one shared touch handler, as a two-argument Kotlin function, that tints the entrance
 * image inside a touched view with the theme's filter color. invoke passes straight to
 * applyTouchColor, and being a Function2 it can be wrapped by TouchListenerAdapter as an Android
 * touch listener.
 */
package com.talvozo.a5dbcsjbasic.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.theme.ThemeColors;

final class EntranceTouchFunction extends Lambda<Boolean> implements Function2<View, MotionEvent, Boolean> {
    public static final EntranceTouchFunction INSTANCE = new EntranceTouchFunction();

    @Override
    public Boolean invoke(View view, MotionEvent event) {
        return applyTouchColor((View) view, (MotionEvent) event);
    }

    EntranceTouchFunction() {
        // 2 is the arity of the function.
        super(2);
    }

    // Tints the entrance icon while pressed and clears the tint on up or cancel.
    public final boolean applyTouchColor(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        ImageView imageView = view.findViewById(R.id.entrance);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            imageView.clearColorFilter();
        }
        // Moves and other actions fall through both checks and leave the tint as it is.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            imageView.setColorFilter(ThemeColors.getFilterColor());
        }
        // Returns false so the touch is not consumed and the view still handles the event in its
        // usual way, such as clicks.
        return false;
    }
}

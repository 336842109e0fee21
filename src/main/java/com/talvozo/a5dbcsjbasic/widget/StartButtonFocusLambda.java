/*
 * Animation callback that makes the start_button of an OperationalView unclickable and then
 * requests focus on it.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StartButtonFocusLambda extends Lambda<Unit> implements Function1<Animation, Unit> {

    final OperationalView operationalView;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Animation obj) {
        focusStartButton(obj);
        return Unit.INSTANCE;
    }

    public final void focusStartButton(Animation it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        ImageView start_button = (ImageView) this.operationalView.findCachedView(R.id.start_button);
        Intrinsics.checkExpressionValueIsNotNull(start_button, "start_button");
        start_button.setClickable(false);
        // requestFocus returns whether focus was taken, and the result is ignored. It depends on
        // focusability, which setClickable does not change.
        this.operationalView.findCachedView(R.id.start_button).requestFocus();
    }

    StartButtonFocusLambda(OperationalView operationalView) {
        super(1);
        this.operationalView = operationalView;
    }
}

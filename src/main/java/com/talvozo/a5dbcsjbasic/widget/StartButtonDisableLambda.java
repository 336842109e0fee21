/*
 * Animation callback that turns off clicks on the start_button of an OperationalView.
 * OperationExitLambda turns them back on.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StartButtonDisableLambda extends Lambda<Unit> implements Function1<Animation, Unit> {

    final OperationalView operationalView;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Animation obj) {
        disableStartButton(obj);
        return Unit.INSTANCE;
    }

    public final void disableStartButton(Animation it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        ImageView start_button = (ImageView) this.operationalView.findCachedView(R.id.start_button);
        Intrinsics.checkExpressionValueIsNotNull(start_button, "start_button");
        // Only clickability changes; the button stays visible and enabled. The null check before
        // it throws if the layout has no start_button.
        start_button.setClickable(false);
    }

    StartButtonDisableLambda(OperationalView operationalView) {
        super(1);
        this.operationalView = operationalView;
    }
}

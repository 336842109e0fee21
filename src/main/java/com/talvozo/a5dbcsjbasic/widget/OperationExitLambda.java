/*
 * Animation callback for an OperationalView. It hides the action area and back button, clears
 * animations on them and on the view, and shifts the view horizontally by offsetX. It then makes
 * the start button clickable again and hands the operation list to the start listener, if one is
 * set.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OperationExitLambda extends Lambda<Unit> implements Function1<Animation, Unit> {

    final OperationalView operationalView;
    /**
     * Pixels added to the view's X. For example, X 100 with offsetX -40 gives 60.
     */
    final float offsetX;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Animation obj) {
        exitOperation(obj);
        return Unit.INSTANCE;
    }

    public final void exitOperation(Animation it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        ConstraintLayout action_area = (ConstraintLayout) this.operationalView.findCachedView(R.id.action_area);
        Intrinsics.checkExpressionValueIsNotNull(action_area, "action_area");
        action_area.setVisibility(View.GONE);
        ImageButton back_button = (ImageButton) this.operationalView.findCachedView(R.id.back_button);
        Intrinsics.checkExpressionValueIsNotNull(back_button, "back_button");
        back_button.setVisibility(View.GONE);
        // Clearing the animations drops any transformation they still apply, so the X set next is
        // where the view is drawn.
        this.operationalView.findCachedView(R.id.action_area).clearAnimation();
        this.operationalView.findCachedView(R.id.back_button).clearAnimation();
        this.operationalView.clearAnimation();
        OperationalView operationalView = this.operationalView;
        operationalView.setX(operationalView.getX() + this.offsetX);
        ImageView start_button = (ImageView) this.operationalView.findCachedView(R.id.start_button);
        Intrinsics.checkExpressionValueIsNotNull(start_button, "start_button");
        // This restores the clickability that StartButtonDisableLambda and StartButtonFocusLambda
        // turn off.
        start_button.setClickable(true);
        Function1 onStartListener = this.operationalView.getOnStartListener();
        // The start listener is optional. With none set, the exit ends after the button is made
        // clickable.
        if (onStartListener != null) {
            onStartListener.invoke(this.operationalView.getOperationList());
        }
    }

    OperationExitLambda(OperationalView operationalView, float f) {
        super(1);
        this.operationalView = operationalView;
        this.offsetX = f;
    }
}

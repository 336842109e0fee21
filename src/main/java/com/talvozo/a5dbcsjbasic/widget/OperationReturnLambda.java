package com.talvozo.a5dbcsjbasic.widget;

import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.talvozo.a5dbcsjbasic.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Runs when the return slide ends. It puts the view back at its layout position and re-enables
 * the start button.
 */
final class OperationReturnLambda extends Lambda<Unit> implements Function1<Animation, Unit> {
    final OperationalView board;

    @Override
    public Unit invoke(Animation o) {
        resetAfterReturn(o);
        return Unit.INSTANCE;
    }

    public final void resetAfterReturn(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "it");
        Log.d("OperationalView", "stop animation end");
        ((ConstraintLayout) this.board.findCachedView(R.id.action_area)).clearAnimation();
        ((ImageButton) this.board.findCachedView(R.id.back_button)).clearAnimation();
        this.board.clearAnimation();
        OperationalView operationalView = this.board;
        // getX() is left plus translationX, so this sets translationX to zero. For example, left
        // 100 and translation 40 give getX 140, and setX(100) makes the translation 0.
        operationalView.setX(operationalView.getX() - this.board.getTranslationX());
        ImageView imageView = (ImageView) this.board.findCachedView(R.id.start_button);
        Intrinsics.checkNotNullExpressionValue(imageView, "start_button");
        // The start button accepts clicks again only after the return has finished.
        imageView.setClickable(true);
    }

    OperationReturnLambda(OperationalView operationalView) {
        super(1);
        this.board = operationalView;
    }
}

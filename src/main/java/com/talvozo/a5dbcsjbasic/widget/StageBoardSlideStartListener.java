/*
 * Passed an animation, it checks that the animation is non-null and then has the board move itself
 * through placeAtOkButton; it returns Unit and keeps no state beyond the board.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.view.animation.Animation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Snaps the board to the OK-button position.
 */
final class StageBoardSlideStartListener extends Lambda implements Function1 {
    final StageBoardView board;

    @Override
    public Object invoke(Object o) {
        onSlideStart((Animation) o);
        return Unit.INSTANCE;
    }

    public final void onSlideStart(Animation animation) {
        // A null animation throws here, before the board is touched.
        Intrinsics.checkNotNullParameter(animation, "it");
        this.board.placeAtOkButton();
    }

    StageBoardSlideStartListener(StageBoardView stageBoardView) {
        super(1);
        this.board = stageBoardView;
    }
}

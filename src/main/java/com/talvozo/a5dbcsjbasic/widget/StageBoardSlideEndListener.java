package com.talvozo.a5dbcsjbasic.widget;

import android.view.animation.Animation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Snaps the board to the OK-button position.
 */
final class StageBoardSlideEndListener extends Lambda implements Function1 {
    final StageBoardView board;

    @Override
    public Object invoke(Object o) {
        onSlideEnd((Animation) o);
        return Unit.INSTANCE;
    }

    public final void onSlideEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "it");
        this.board.placeAtOkButton();
    }

    StageBoardSlideEndListener(StageBoardView stageBoardView) {
        super(1);
        this.board = stageBoardView;
    }
}

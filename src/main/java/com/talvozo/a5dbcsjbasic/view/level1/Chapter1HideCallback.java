/*
 * No-argument callback that calls Chapter1PieceActivity.selectPiece(activity, 1), so addOverlay(1)
 * runs; Chapter1PieceActivity sets it as the stage board's first-hide callback only on stage 1.
 */
package com.talvozo.a5dbcsjbasic.view.level1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Chapter1HideCallback extends Lambda implements Function0 {
    final Chapter1PieceActivity activity;

    public final void selectPiece() {
        Chapter1PieceActivity.selectPiece(activity, 1);
    }

    @Override
    public Object invoke() {
        selectPiece();
        return Unit.INSTANCE;
    }

    Chapter1HideCallback(Chapter1PieceActivity activity) {
        super(0);
        this.activity = activity;
    }
}

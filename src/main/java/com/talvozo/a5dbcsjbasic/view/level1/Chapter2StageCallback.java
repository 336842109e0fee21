/*
 * No-argument callback that calls Chapter2PieceActivity.selectPiece(activity, 3), so addOverlay(3)
 * runs; Chapter2PieceActivity sets it as the stage board's first-hide callback only on stage 4.
 */
package com.talvozo.a5dbcsjbasic.view.level1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Chapter2StageCallback extends Lambda implements Function0 {
    final Chapter2PieceActivity activity;

    public final void selectPiece() {
        Chapter2PieceActivity.selectPiece(activity, 3);
    }

    @Override
    public Object invoke() {
        selectPiece();
        return Unit.INSTANCE;
    }

    Chapter2StageCallback(Chapter2PieceActivity activity) {
        super(0);
        this.activity = activity;
    }
}

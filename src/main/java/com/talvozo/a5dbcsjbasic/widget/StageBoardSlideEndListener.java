package com.talvozo.a5dbcsjbasic.widget;

import android.view.animation.Animation;

/**
 * Snaps the board to the OK-button position.
 */
final class StageBoardSlideEndListener extends c.d.b.j implements c.d.a.b_2 {
    final StageBoardView board;

    @Override
    public Object a(Object o) {
        onSlideEnd((Animation) o);
        return c.p.a;
    }

    public final void onSlideEnd(Animation animation) {
        c.d.b.i.b(animation, "it");
        this.board.placeAtOkButton();
    }

    StageBoardSlideEndListener(StageBoardView stageBoardView) {
        super(1);
        this.board = stageBoardView;
    }
}

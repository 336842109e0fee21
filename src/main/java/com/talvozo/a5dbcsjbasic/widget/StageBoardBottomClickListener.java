/*
 * Click listener for the board's bottom OK button; each tap slides the board to its OK-button spot
 * through animateToOkButton, with no position check.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.view.View;

final class StageBoardBottomClickListener implements View.OnClickListener {
    final StageBoardView board;

    @Override
    public final void onClick(View view) {
        this.board.animateToOkButton();
    }

    StageBoardBottomClickListener(StageBoardView stageBoardView) {
        this.board = stageBoardView;
    }
}

/*
 * Click listener on the top OK button that toggles the board: if the board is not resting at the
 * OK-button height it slides there, otherwise show() brings it out.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.view.View;
import android.widget.Button;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.common.ScreenSize;

import kotlin.jvm.internal.Intrinsics;

final class StageBoardOkClickListener implements View.OnClickListener {
    final StageBoardView board;

    @Override
    public final void onClick(View view) {
        ScreenSize screenSize = ScreenSize.instance;
        int height = screenSize.getHeight();
        Button button = (Button) this.board.findCachedView(R.id.stage_board_ok_top);
        Intrinsics.checkNotNullExpressionValue(button, "stage_board_ok_top");
        height -= button.getHeight();
        StageBoardView stageBoardView = (StageBoardView) this.board.findCachedView(R.id.stage_board);
        Intrinsics.checkNotNullExpressionValue(stageBoardView, "stage_board");
        // The rest height is the screen height minus the OK button height, e.g. 1920 - 120 = 1800.
        // The board's Y is truncated to an int, so a Y of 1800.4 counts as resting and leads to
        // show().
        if (((int) stageBoardView.getY()) != height) {
            this.board.animateToOkButton();
            return;
        }
        this.board.show();
    }

    StageBoardOkClickListener(StageBoardView stageBoardView) {
        this.board = stageBoardView;
    }
}

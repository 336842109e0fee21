/*
 * Hides the view with id win on click. GONE is used so the view also gives up its layout space.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.view.View;

import com.talvozo.a5dbcsjbasic.R;

final class CloseWinClickListener implements View.OnClickListener {
    final BasePieceActivity activity;
    public final void onClick(View v) {
        activity.findViewCached(R.id.win).setVisibility(View.GONE);
    }

    CloseWinClickListener(BasePieceActivity activity) {
        this.activity = activity;
    }
}

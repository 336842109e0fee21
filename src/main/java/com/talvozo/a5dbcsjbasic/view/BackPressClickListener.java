/*
 * Forwards a click to the activity's onBackPressed, so the button behaves like the system back
 * key.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.view.View;

final class BackPressClickListener implements View.OnClickListener {
    final BasePieceActivity activity;
    public final void onClick(View v) {
        activity.onBackPressed();
    }

    BackPressClickListener(BasePieceActivity activity) {
        this.activity = activity;
    }
}

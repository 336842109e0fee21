/*
 * Click listener built with a JuniorPlateActivity; any click, whichever view sent it, finishes
 * that activity.
 */
package com.talvozo.a5dbcsjbasic.view.level1;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final JuniorPlateActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    BackClickListener(JuniorPlateActivity juniorPlateActivity) {
        this.activity = juniorPlateActivity;
    }
}

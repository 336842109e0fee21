/*
 * Calls the login activity's switchMode when the mode button is clicked.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.view.View;

final class ModeSwitchClickListener implements View.OnClickListener {
    ModeSwitchClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;

    @Override
    public final void onClick(View view) {
        activity.switchMode();
    }
}

package com.talvozo.a5dbcsjbasic.view;

import android.view.View;

/**
 * Lets the login button toggle the activity's mode through switchMode.
 */
final class LoginButtonClickListener implements View.OnClickListener {
    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;

    @Override
    public final void onClick(View view) {
        activity.switchMode();
    }
}

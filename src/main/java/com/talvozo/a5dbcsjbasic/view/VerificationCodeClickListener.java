package com.talvozo.a5dbcsjbasic.view;

import android.view.View;

/**
 * The click runs tryAutoLogin on the activity.
 */
final class VerificationCodeClickListener implements View.OnClickListener {
    final LoginActivity activity;

    VerificationCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.tryAutoLogin();
    }
}

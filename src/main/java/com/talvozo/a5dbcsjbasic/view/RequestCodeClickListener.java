/*
 * Asks the login activity for a verification code when the button is clicked.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.view.View;

final class RequestCodeClickListener implements View.OnClickListener {
    RequestCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;

    @Override
    public final void onClick(View view) {
        // The flag is true for every status except REGISTER.
        activity.requestVerificationCode(activity.getStatus() != LoginActivity.Status.REGISTER);
    }
}

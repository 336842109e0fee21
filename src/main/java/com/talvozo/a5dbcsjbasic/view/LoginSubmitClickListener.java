/*
 * Sends the login form to the activity's submitForm when the submit button is clicked.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.view.View;

final class LoginSubmitClickListener implements View.OnClickListener {
    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;

    @Override
    public final void onClick(View view) {
        activity.submitForm();
    }
}

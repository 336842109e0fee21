package com.talvozo.a5dbcsjbasic.view;

import android.view.View;

/**
 * The click runs loginAsVisitor on the activity: the visitor button signs in as a guest.
 */
final class VisitorLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    VisitorLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.loginAsVisitor();
    }
}

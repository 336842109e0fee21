/*
 * Sets the login spinner's visibility when its animation ends. This keeps it in step with the
 * form, which gets the opposite visibility for the same show flag.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ProgressBar;

import com.talvozo.a5dbcsjbasic.R;

public final class LoginProgressAnimatorListener extends AnimatorListenerAdapter {
    final LoginActivity activity;
    final boolean show;

    LoginProgressAnimatorListener(LoginActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ProgressBar login_progress = (ProgressBar) activity.findViewById(R.id.login_progress);
        // When show is true the spinner becomes VISIBLE; when false it becomes GONE and gives up
        // its layout space.
        login_progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}

/*
 * Sets the login form's visibility when a fade animation ends. It pairs with the progress
 * listener, which uses the opposite visibility for the same show flag.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ScrollView;

import com.talvozo.a5dbcsjbasic.R;

public final class LoginFormAnimatorListener extends AnimatorListenerAdapter {
    final LoginActivity activity;
    final boolean show;

    LoginFormAnimatorListener(LoginActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ScrollView login_form = (ScrollView) activity.findViewById(R.id.login_form);
        // show refers to the progress indicator. For example, show = true hides the form, while
        // false brings it back.
        login_form.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}

/*
 * Submits the login form from the keyboard when the editor reports Done or no specific action.
 */
package com.talvozo.a5dbcsjbasic.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;

    @Override
    public final boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // IME_NULL is the id reported when Enter is pressed on a hardware keyboard.
        if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
            activity.submitForm();
            return true;
        }
        // Returning false leaves other actions, such as Next, to the default handling.
        return false;
    }
}

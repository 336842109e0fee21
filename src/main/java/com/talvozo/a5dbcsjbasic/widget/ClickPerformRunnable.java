/*
 * Runnable that clicks the TextView of an Action, cast to ComplexAction, and does nothing when
 * that view is null.
 */
package com.talvozo.a5dbcsjbasic.widget;

import android.widget.TextView;

import com.talvozo.a5dbcsjbasic.model.action.Action;
import com.talvozo.a5dbcsjbasic.model.action.ComplexAction;

final class ClickPerformRunnable implements Runnable {

    final Action action;

    ClickPerformRunnable(Action action) {
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The cast throws ClassCastException when the action is not a ComplexAction.
        TextView view = ((ComplexAction) this.action).getView();
        if (view != null) {
            view.performClick();
        }
    }
}

package com.talvozo.a5dbcsjbasic.stage;

import com.talvozo.a5dbcsjbasic.model.action.LoopNAction;

/**
 * Resets the current state of a loop action and refreshes its view.
 */
final class ResetStateRunnable implements Runnable {

    @Override
    public final void run() {
        // Resets before refreshing so the view shows the reset state, not the previous one.
        loopAction.resetCurrent();
        loopAction.refreshView();
    }

    ResetStateRunnable(LoopNAction loopAction) {
        this.loopAction = loopAction;
    }

    /** Loop action to reset.*/
    final LoopNAction loopAction;
}

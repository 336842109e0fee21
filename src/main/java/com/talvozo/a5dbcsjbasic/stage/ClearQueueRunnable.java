/*
 * Wraps a single refreshView call on the given loop action as a Runnable; unlike
 * ResetStateRunnable, it does not reset the action's current state.
 */
package com.talvozo.a5dbcsjbasic.stage;

import com.talvozo.a5dbcsjbasic.model.action.LoopNAction;

/**
 * Refreshes the view of a loop action.
 */
final class ClearQueueRunnable implements Runnable {

    @Override
    public final void run() {
        loopAction.refreshView();
    }

    ClearQueueRunnable(LoopNAction loopNAction) {
        loopAction = loopNAction;
    }

    final LoopNAction loopAction;
}

/*
 * Loads a new operation list into a BaseStage when run. With no reset pending, it clears every
 * task's done flag and restarts from operation 0 and phase 0; otherwise it only clears the pending
 * flag.
 */
package com.talvozo.a5dbcsjbasic.stage;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Applies level via ui thread.
 */
final class ApplyLevelRunnable implements Runnable {

    /**
     * Reset all tasks and index operations, unless a reset is pending.
     */
    @Override
    public final void run() {
         // A pending flag cancels exactly one apply: with pending true, the first run only sets it
         // to false, and a second run would apply the operations.
         if (!BaseStage.isPending(stage)) {
            for (BaseStage.Task it : stage.getTasks()) {
                it.setDone(false);
            }

            // Clearing before addAll leaves the action list holding only the new operations, in
            // their given order.
            stage.getActionList().clear();
            stage.getActionList().addAll(operations);
            stage.setIndexCallback(callback);
            stage.setOperationIndex(0);
            stage.setPhase(0);
        } else {
            BaseStage.setPending(stage, false);
        }
    }

    ApplyLevelRunnable(BaseStage stage, List operations,
                            Function1 callback) {
        this.stage = stage;
        this.operations = operations;
        this.callback = callback;
    }

    final BaseStage stage;
    final List operations;
    final Function1 callback;
}

package com.talvozo.a5dbcsjbasic.stage;

import java.util.List;

/**
 * Applies level via ui thread.
 */
final class ApplyLevelRunnable implements Runnable {

    /**
     * Reset all tasks and index operations, unless a reset is pending.
     */
    @Override
    public final void run() {
         // A pending reset consumes this run: pending is cleared and nothing is applied.
         if (!BaseStage.isPending(stage)) {
            for (BaseStage.Task it : stage.getTasks()) {
                it.setDone(false);
            }

            // Replaces the list contents in place, then starts again from operation 0 in phase 0.
            stage.getActionList2().clear();
            stage.getActionList2().addAll(operations);
            stage.setIndexCallback(callback);
            stage.setOperationIndex(0);
            stage.setPhase(0);
        } else {
            BaseStage.setPending(stage, false);
        }
    }

    ApplyLevelRunnable(BaseStage stage, List operations,
                            c.d.a.b_2 callback) {
        this.stage = stage;
        this.operations = operations;
        this.callback = callback;
    }

    final BaseStage stage;
    final List operations;
    final c.d.a.b_2 callback;
}

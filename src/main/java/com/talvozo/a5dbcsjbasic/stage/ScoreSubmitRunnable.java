package com.talvozo.a5dbcsjbasic.stage;

/**
 * Runs one second after the stage has been reset.
 */
final class ScoreSubmitRunnable implements Runnable {

    /**
     * Queues the operations again on the reset stage.
     */
    @Override
    public final void run() {
        // Reuses the stage, operations and callback that ResetBoardRunnable captured, so the
        // queued run repeats unchanged.
        BaseStage.queueOperationsStatic(resetBoardRunnable.stage,
                resetBoardRunnable.operations, resetBoardRunnable.callback);
    }

    ScoreSubmitRunnable(ResetBoardRunnable resetBoardRunnable) {
        this.resetBoardRunnable = resetBoardRunnable;
    }

    final ResetBoardRunnable resetBoardRunnable;
}

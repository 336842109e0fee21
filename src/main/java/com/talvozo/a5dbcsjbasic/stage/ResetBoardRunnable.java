package com.talvozo.a5dbcsjbasic.stage;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Resets game board to initial status.
 */
final class ResetBoardRunnable implements Runnable {

    /**
     * Resets the stage and queues the operations again after one second.
     */
    @Override
    public final void run() {
        // Order matters: setup, then initStage(false), then clearing pending, all before the
        // requeue is scheduled.
        stage.onStageSetup();
        stage.initStage(false);
        BaseStage.setPending(stage, false);
        // Posted through the view, so it runs on the UI thread 1000 ms later.
        stage.getGlSurfaceView()
                .postDelayed((Runnable)new ScoreSubmitRunnable(this), 1000L);
    }

    ResetBoardRunnable(BaseStage stage,
                                   List operations,
                                   Function1 callback) {
        this.stage = stage;
        this.operations = operations;
        this.callback = callback;
    }

    final BaseStage stage;
    final List operations;
    final Function1 callback;
}

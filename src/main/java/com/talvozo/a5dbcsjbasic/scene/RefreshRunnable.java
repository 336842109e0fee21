/*
 * Queued by RefreshLambda: it completes Chapter4Scene's tile tasks when changed is true, always
 * sets phase to 10, and starts the npc's idle state if an npc exists.
 */
package com.talvozo.a5dbcsjbasic.scene;

import com.talvozo.a5dbcsjbasic.character.Npc;

final class RefreshRunnable implements Runnable {

    @Override
    public final void run() {
        if (lambda.changed.element) {
            Chapter4Scene.completeTasksAtTile(lambda.scene);
        }
        Chapter4Scene.setPhase(lambda.scene, 10);
        Npc it = Chapter4Scene.getNpc(lambda.scene);
        if (null != it) {
            it.beginIdle();
        }
    }

    RefreshRunnable(RefreshLambda lambda) {
        this.lambda = lambda;
    }

    final RefreshLambda lambda;
}

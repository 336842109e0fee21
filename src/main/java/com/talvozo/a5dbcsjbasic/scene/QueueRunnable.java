/*
 * Event step for Chapter1Level, queued by QueueLambda: it completes the tile's tasks if changed is
 * set, resets phase to 10 and puts the rat into its idle state when a rat is present.
 */
package com.talvozo.a5dbcsjbasic.scene;

import com.talvozo.a5dbcsjbasic.character.Npc;

final class QueueRunnable implements Runnable {

    @Override
    public final void run() {
        if (lambda.changed.element) {
            Chapter1Level.completeTasksAtTile(lambda.level);
        }
        Chapter1Level.setPhase(lambda.level, 10);
        Npc rat = Chapter1Level.getRat(lambda.level);
        if (null != rat) {
            rat.beginIdle();
        }
    }

    QueueRunnable(QueueLambda lambda) {
        this.lambda = lambda;
    }

    final QueueLambda lambda;
}

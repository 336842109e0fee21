package com.talvozo.a5dbcsjbasic.scene;

import com.talvozo.a5dbcsjbasic.character.CharacterSprite;

final class QueueEventRunnable implements Runnable {

    @Override
    public final void run() {
        // The tile's tasks complete only if changed is true when this runs; phase is always 10.
        if (lambda.changed.element) {
            Chapter4Scene.completeTasksAtTile(lambda.scene);
        }
        Chapter4Scene.setPhase(lambda.scene, 10);
        CharacterSprite it = Chapter4Scene.getCat(lambda.scene);
        if (null != it) {
            it.restart();
        }
    }

    QueueEventRunnable(QueueEventLambda lambda) {
        this.lambda = lambda;

    }

    final QueueEventLambda lambda;
}

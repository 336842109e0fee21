package com.talvozo.a5dbcsjbasic.scene;

import com.talvozo.a5dbcsjbasic.character.CharacterSprite;

final class QueueEventRunnable implements Runnable {

    @Override
    public final void run() {
        // The cursor resets only if changed is true when this runs; the timer is always set to 10.
        if (lambda.changed.element) {
            Chapter4Scene.resetCursor(lambda.scene);
        }
        Chapter4Scene.setTimer(lambda.scene, 10);
        CharacterSprite it = Chapter4Scene.getPlayer(lambda.scene);
        if (null != it) {
            it.restart();
        }
    }

    QueueEventRunnable(QueueEventLambda lambda) {
        this.lambda = lambda;

    }

    final QueueEventLambda lambda;
}

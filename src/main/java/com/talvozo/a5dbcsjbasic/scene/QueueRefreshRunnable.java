package com.talvozo.a5dbcsjbasic.scene;

import com.talvozo.a5dbcsjbasic.character.CharacterSprite;

final class QueueRefreshRunnable implements Runnable {

    @Override
    public final void run() {
        // The tile's tasks complete only if changed is true when the event runs; phase is always
        // reset to 10.
        if (lambda.changed.element) {
            Chapter1Level.completeTasksAtTile(lambda.level);
        }

        Chapter1Level.setPhase(lambda.level, 10);
        CharacterSprite cat = Chapter1Level.getCat(lambda.level);
        if (null != cat) {
            cat.restart();
        }
    }

    QueueRefreshRunnable(QueueRefreshLambda lambda) {
        this.lambda = lambda;
    }

    final QueueRefreshLambda lambda;
}

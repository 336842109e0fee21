package com.talvozo.a5dbcsjbasic.scene;

import com.talvozo.a5dbcsjbasic.character.CharacterSprite;

final class QueueRefreshRunnable2 implements Runnable {

    @Override
    public final void run() {
        // The tile's tasks complete only if changed is true when this event executes; phase resets
        // to 10, and a null renderer is skipped.
        if (lambda.changed.element) {
            Chapter2Scene.completeTasksAtTile(lambda.scene);
        }

        Chapter2Scene.setPhase(lambda.scene, 10);
        CharacterSprite renderer = Chapter2Scene.getCat(lambda.scene);
        if (null != renderer) {
            renderer.restart();
        }
    }

    QueueRefreshRunnable2(Chapter2CatTalkEndLambda lambda) {
        this.lambda = lambda;
    }

    final Chapter2CatTalkEndLambda lambda;
}

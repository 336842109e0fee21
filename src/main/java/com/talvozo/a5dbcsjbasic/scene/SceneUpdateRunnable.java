/*
 * Work queued by SceneUpdateLambda. When the shared flag is set, it completes the tasks at the
 * current tile. It then sets the phase to 10 and restarts the cat sprite if there is one.
 */
package com.talvozo.a5dbcsjbasic.scene;

import com.talvozo.a5dbcsjbasic.character.CharacterSprite;

final class SceneUpdateRunnable
implements Runnable {
    final SceneUpdateLambda owner;

    public final void run() {
        if (this.owner.flag.element) {
            Chapter3Scene.completeTasksAtTile(this.owner.scene);
        }
        Chapter3Scene.setPhase(this.owner.scene, 10);
        CharacterSprite characterSprite = Chapter3Scene.getCat(this.owner.scene);
        if (characterSprite != null) {
            characterSprite.restart();
        }
    }

    SceneUpdateRunnable(SceneUpdateLambda sceneUpdateLambda) {
        this.owner = sceneUpdateLambda;
    }
}

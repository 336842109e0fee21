/*
 * Work queued by SceneRefreshLambda. When the shared flag is set, it completes the tasks at the
 * current tile. It then sets the phase to 10 and idles the rat sprite if there is one.
 */
package com.talvozo.a5dbcsjbasic.scene;

import com.talvozo.a5dbcsjbasic.character.Npc;

final class SceneRefreshRunnable
implements Runnable {
    final SceneRefreshLambda owner;

    public final void run() {
        if (this.owner.flag.element) {
            Chapter3Scene.completeTasksAtTile(this.owner.scene);
        }
        Chapter3Scene.setPhase(this.owner.scene, 10);
        Npc npc = Chapter3Scene.getRatSprite(this.owner.scene);
        if (npc != null) {
            npc.beginIdle();
        }
    }

    SceneRefreshRunnable(SceneRefreshLambda sceneRefreshLambda) {
        this.owner = sceneRefreshLambda;
    }
}

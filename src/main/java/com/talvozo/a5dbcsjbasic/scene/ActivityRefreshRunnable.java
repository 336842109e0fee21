/*
 * Work queued by ActivityRefreshLambda on the GL view. When the shared flag is set, it completes
 * the tasks at the current tile. It then sets the phase to 10 and idles the mountain rat if there
 * is one.
 */
package com.talvozo.a5dbcsjbasic.scene;

import com.talvozo.a5dbcsjbasic.character.Npc;

final class ActivityRefreshRunnable
implements Runnable {
    final ActivityRefreshLambda owner;

    public final void run() {
        if (this.owner.flag.element) {
            Chapter2Scene.completeTasksAtTile(this.owner.activity);
        }
        Chapter2Scene.setPhase(this.owner.activity, 10);
        Npc npc = Chapter2Scene.getMountainRat(this.owner.activity);
        if (npc != null) {
            npc.beginIdle();
        }
    }

    ActivityRefreshRunnable(ActivityRefreshLambda activityRefreshLambda) {
        this.owner = activityRefreshLambda;
    }
}

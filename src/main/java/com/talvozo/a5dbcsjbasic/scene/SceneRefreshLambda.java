package com.talvozo.a5dbcsjbasic.scene;

import c.d.a.a_2;
import c.d.b.j;
import c.d.b.q;
import c.p;

final class SceneRefreshLambda
extends j
implements a_2 {
    final Chapter3Scene scene;
    final q.BooleanRef flag;

    /**
     * Queues the refresh on the GL view, then resets the scene at once without waiting for the
     * queued runnable.
     */
    public final void refreshScene() {
        Chapter3Scene.getGlView(this.scene).queueEvent((Runnable)new SceneRefreshRunnable(this));
        Chapter3Scene.resetScene(this.scene);
    }

    SceneRefreshLambda(Chapter3Scene chapter3Scene, q.BooleanRef booleanRef) {
        super(0);
        this.scene = chapter3Scene;
        this.flag = booleanRef;
    }

    public Object c() {
        this.refreshScene();
        return p.a;
    }
}

package com.talvozo.a5dbcsjbasic.scene;

import c.d.a.a_2;
import c.d.b.j;
import c.d.b.q;
import c.p;

final class SceneUpdateLambda
extends j
implements a_2 {
    final Chapter3Scene scene;
    final q.BooleanRef flag;

    /**
     * Only queues the update on the GL view. Unlike SceneRefreshLambda, it does not reset the
     * scene.
     */
    public final void queueUpdate() {
        Chapter3Scene.getGlView(this.scene).queueEvent((Runnable)new SceneUpdateRunnable(this));
    }

    SceneUpdateLambda(Chapter3Scene chapter3Scene, q.BooleanRef booleanRef) {
        super(0);
        this.scene = chapter3Scene;
        this.flag = booleanRef;
    }

    public Object c() {
        this.queueUpdate();
        return p.a;
    }
}

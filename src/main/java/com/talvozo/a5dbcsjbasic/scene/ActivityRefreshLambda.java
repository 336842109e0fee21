package com.talvozo.a5dbcsjbasic.scene;

import c.d.a.a_2;
import c.d.b.j;
import c.d.b.q;
import c.p;

final class ActivityRefreshLambda
extends j
implements a_2 {
    final Chapter2Scene activity;
    final q.BooleanRef flag;

    /**
     * Queues the refresh on the GL view, then calls endTurn at once without waiting for the queued
     * runnable.
     */
    public final void refreshActivity() {
        Chapter2Scene.getGlView(this.activity).queueEvent((Runnable)new ActivityRefreshRunnable(this));
        Chapter2Scene.endTurn(this.activity);
    }

    ActivityRefreshLambda(Chapter2Scene chapter2Scene, q.BooleanRef booleanRef) {
        super(0);
        this.activity = chapter2Scene;
        this.flag = booleanRef;
    }

    public Object c() {
        this.refreshActivity();
        return p.a;
    }
}

/*
 * Zero-argument callback for Chapter2Scene. It hands the end-of-turn work to an
 * ActivityRefreshRunnable on the GL view's event queue, then calls endTurn.
 */
package com.talvozo.a5dbcsjbasic.scene;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

final class ActivityRefreshLambda
extends Lambda<Unit>
implements Function0<Unit> {
    final Chapter2Scene activity;
    /**
     * Shared by reference, so the runnable reads the flag's value when it runs, not when it is
     * queued.
     */
    final Ref.BooleanRef flag;

    public final void refreshActivity() {
        Chapter2Scene.getGlView(this.activity).queueEvent((Runnable)new ActivityRefreshRunnable(this));
        // Runs on the calling thread without waiting for the queued runnable.
        Chapter2Scene.endTurn(this.activity);
    }

    ActivityRefreshLambda(Chapter2Scene chapter2Scene, Ref.BooleanRef booleanRef) {
        super(0);
        this.activity = chapter2Scene;
        this.flag = booleanRef;
    }

    public Unit invoke() {
        this.refreshActivity();
        return Unit.INSTANCE;
    }
}

/*
 * Queues a RefreshRunnable on Chapter4Scene's GL view, then calls finishTurn. The runnable reads
 * the shared changed holder when it runs.
 */
package com.talvozo.a5dbcsjbasic.scene;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;

final class RefreshLambda extends Lambda<Unit> implements Function0<Unit> {

    public final void applyRefresh() {
        Chapter4Scene.getGlView(scene)
                .queueEvent((Runnable)new RefreshRunnable(this));
        // Called at once, without waiting for the queued event to execute.
        Chapter4Scene.finishTurn(scene);
    }

    @Override
    public Unit invoke() {
        applyRefresh();
        return Unit.INSTANCE;
    }

    RefreshLambda(Chapter4Scene scene, BooleanRef changed) {
        super(0);
        this.scene = scene;
        this.changed = changed;
    }

    final Chapter4Scene scene;
    final BooleanRef changed;
}

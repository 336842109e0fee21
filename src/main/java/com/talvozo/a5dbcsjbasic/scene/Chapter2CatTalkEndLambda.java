/*
 * Zero-argument Kotlin function that, when invoked, queues a QueueRefreshRunnable2 on
 * Chapter2Scene's GL view. The changed holder is shared, so the runnable sees its value when it
 * executes, not when it is queued.
 */
package com.talvozo.a5dbcsjbasic.scene;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;

final class Chapter2CatTalkEndLambda extends Lambda<Unit> implements Function0<Unit> {

    public final void applyQueueRefresh() {
        Chapter2Scene.getGlView(scene).queueEvent((Runnable)new QueueRefreshRunnable2(this));
    }

    @Override
    public Unit invoke() {
        applyQueueRefresh();
        return Unit.INSTANCE;
    }

    Chapter2CatTalkEndLambda(Chapter2Scene scene, BooleanRef changed) {
        super(0);
        this.scene = scene;
        this.changed = changed;
    }

    final Chapter2Scene scene;
    final BooleanRef changed;
}

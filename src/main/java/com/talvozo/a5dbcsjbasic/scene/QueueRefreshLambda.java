/*
 * Queues a QueueRefreshRunnable on Chapter1Level's view when invoked; unlike QueueLambda, it does
 * not call finishTurn. The runnable reads the shared changed holder only when it executes.
 */
package com.talvozo.a5dbcsjbasic.scene;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;

final class QueueRefreshLambda extends Lambda<Unit> implements Function0<Unit> {

    public final void applyQueueRefresh() {
        Chapter1Level.getView(level).queueEvent((Runnable)new QueueRefreshRunnable(this));
    }

    @Override
    public Unit invoke() {
        applyQueueRefresh();
        return Unit.INSTANCE;
    }

    QueueRefreshLambda(Chapter1Level level, BooleanRef changed) {
        super(0);
        this.level = level;
        this.changed = changed;
    }

    final Chapter1Level level;
    final BooleanRef changed;
}

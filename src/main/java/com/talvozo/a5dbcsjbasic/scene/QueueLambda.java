/*
 * Queues a QueueRunnable on Chapter1Level's view and then calls finishTurn. The runnable reads the
 * shared changed holder when it executes, not when it is queued.
 */
package com.talvozo.a5dbcsjbasic.scene;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;

final class QueueLambda extends Lambda<Unit> implements Function0<Unit> {

    public final void applyQueue() {
        Chapter1Level.getView(level).queueEvent((Runnable)new QueueRunnable(this));
        // finishTurn is called right after queuing, without waiting for the queued event to run.
        Chapter1Level.finishTurn(level);
    }

    @Override
    public Unit invoke() {
        applyQueue();
        return Unit.INSTANCE;
    }

    QueueLambda(Chapter1Level level, BooleanRef changed) {
        super(0);
        this.level = level;
        this.changed = changed;
    }

    final Chapter1Level level;
    final BooleanRef changed;
}

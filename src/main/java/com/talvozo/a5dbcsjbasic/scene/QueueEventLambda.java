/*
 * Queues a QueueEventRunnable on Chapter4Scene's GL view each time it is invoked, then returns at
 * once. The runnable reads the shared changed holder through this lambda, so updates made after
 * construction still count.
 */
package com.talvozo.a5dbcsjbasic.scene;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;

final class QueueEventLambda extends Lambda<Unit> implements Function0<Unit> {

    public final void applyQueueEvent() {
        Chapter4Scene.getGlView(scene).queueEvent((Runnable)new QueueEventRunnable(this));
    }

    @Override
    public Unit invoke() {
        applyQueueEvent();
        return Unit.INSTANCE;
    }

    QueueEventLambda(Chapter4Scene scene, BooleanRef changed) {
        super(0);
        this.scene = scene;
        this.changed = changed;
    }

    final Chapter4Scene scene;
    final BooleanRef changed;
}

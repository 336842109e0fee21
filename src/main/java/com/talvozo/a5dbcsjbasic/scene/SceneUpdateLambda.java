/*
 * Zero-argument callback for Chapter3Scene that only queues a SceneUpdateRunnable on the GL view's
 * event queue. Unlike SceneRefreshLambda, it does nothing else on the calling thread.
 */
package com.talvozo.a5dbcsjbasic.scene;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

final class SceneUpdateLambda
extends Lambda<Unit>
implements Function0<Unit> {
    final Chapter3Scene scene;
    /**
     * Passed along by reference, so the runnable sees its value at run time.
     */
    final Ref.BooleanRef flag;

    public final void queueUpdate() {
        Chapter3Scene.getGlView(this.scene).queueEvent((Runnable)new SceneUpdateRunnable(this));
    }

    SceneUpdateLambda(Chapter3Scene chapter3Scene, Ref.BooleanRef booleanRef) {
        super(0);
        this.scene = chapter3Scene;
        this.flag = booleanRef;
    }

    public Unit invoke() {
        this.queueUpdate();
        return Unit.INSTANCE;
    }
}

/*
 * Zero-argument callback for Chapter3Scene. It queues a SceneRefreshRunnable on the GL view's
 * event queue, then resets the scene on the calling thread.
 */
package com.talvozo.a5dbcsjbasic.scene;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

final class SceneRefreshLambda
extends Lambda<Unit>
implements Function0<Unit> {
    final Chapter3Scene scene;
    /**
     * Shared by reference; the queued runnable reads its value when it runs.
     */
    final Ref.BooleanRef flag;

    public final void refreshScene() {
        Chapter3Scene.getGlView(this.scene).queueEvent((Runnable)new SceneRefreshRunnable(this));
        // Does not wait for the queued runnable to run.
        Chapter3Scene.resetScene(this.scene);
    }

    SceneRefreshLambda(Chapter3Scene chapter3Scene, Ref.BooleanRef booleanRef) {
        super(0);
        this.scene = chapter3Scene;
        this.flag = booleanRef;
    }

    public Unit invoke() {
        this.refreshScene();
        return Unit.INSTANCE;
    }
}

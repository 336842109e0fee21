/*
 * Stop listener for chapter 2: when invoked it calls resetOperations directly on the Chapter2Scene
 * that the start listener queues actions on, with no thread hand-off.
 */
package com.talvozo.a5dbcsjbasic.view.level1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.talvozo.a5dbcsjbasic.scene.Chapter2Scene;

final class Chapter2StopCallback extends Lambda implements Function0 {
    final Chapter2Scene adapter;

    public final void stopPlayback() {
        adapter.resetOperations();
    }

    @Override
    public Object invoke() {
        stopPlayback();
        return Unit.INSTANCE;
    }

    Chapter2StopCallback(Chapter2Scene adapter) {
        super(0);
        this.adapter = adapter;
    }
}

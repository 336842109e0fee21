/*
 * Zero-argument Kotlin function that adds an icon sprite on Chapter4Scene's current tile each time
 * it is invoked; the tile is read at invoke time, not at construction.
 */
package com.talvozo.a5dbcsjbasic.scene;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ResetLambda extends Lambda<Unit> implements Function0<Unit> {

    public final void resetCounter() {
        Chapter4Scene.addIconSprite(scene, Chapter4Scene.getCurrentTile(scene));
    }

    @Override
    public Unit invoke() {
        resetCounter();
        return Unit.INSTANCE;
    }

    ResetLambda(Chapter4Scene scene) {
        super(0);
        this.scene = scene;
    }

    final Chapter4Scene scene;
}

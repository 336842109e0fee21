package com.talvozo.a5dbcsjbasic.scene;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TimerTickLambda extends Lambda<Unit> implements Function0<Unit> {

    public final void applyTimerTick() {
        Chapter3Scene.addIconSprite(scene, 20);
        // A seedling goes on tile 5 only in stage 6, when sprite 13 is absent and currentY is 1,
        // or when currentY is 0.
        if (Chapter3Scene.getStage(scene) == 6
                && (Chapter3Scene.getSprites(scene).get(13) == null && Chapter3Scene.getCurrentY(scene) == 1
                    || Chapter3Scene.getCurrentY(scene) == 0)) {
            Chapter3Scene.addBackSprite(scene, 5);
        }
    }

    @Override
    public Unit invoke() {
        applyTimerTick();
        return Unit.INSTANCE;
    }

    TimerTickLambda(Chapter3Scene scene) {
        super(0);
        this.scene = scene;
    }

    final Chapter3Scene scene;
}

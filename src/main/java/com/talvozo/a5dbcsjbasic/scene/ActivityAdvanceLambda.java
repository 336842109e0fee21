package com.talvozo.a5dbcsjbasic.scene;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class ActivityAdvanceLambda
extends Lambda<Unit>
implements Function0<Unit> {
    final Chapter2Scene activity;

    public final void advanceStage() {
        Chapter2Scene.addIconSprite(this.activity, 20);
        // && binds tighter than ||. At stage 6, a seedling goes on tile 5 when currentY is 0, or
        // when it is 1 and sprite 13 is null.
        if (Chapter2Scene.getStage(this.activity) == 6 && (Chapter2Scene.getSprites(this.activity).get(13) == null && Chapter2Scene.getCurrentY(this.activity) == 1 || Chapter2Scene.getCurrentY(this.activity) == 0)) {
            Chapter2Scene.addBackSprite(this.activity, 5);
        }
    }

    ActivityAdvanceLambda(Chapter2Scene chapter2Scene) {
        super(0);
        this.activity = chapter2Scene;
    }

    public Unit invoke() {
        this.advanceStage();
        return Unit.INSTANCE;
    }
}

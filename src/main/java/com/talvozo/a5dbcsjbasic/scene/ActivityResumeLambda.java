package com.talvozo.a5dbcsjbasic.scene;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import com.talvozo.a5dbcsjbasic.character.AnimatedSprite;
import com.talvozo.a5dbcsjbasic.character.LabeledSprite;

final class ActivityResumeLambda
extends Lambda<Unit>
implements Function0<Unit> {
    final Chapter2Scene activity;
    final LabeledSprite item;

    public final void resumeIfIdle() {
        // item must be an AnimatedSprite or the cast throws. When nextFrame returns false, the
        // sprite on tile 20 is replaced by a flower.
        if (!((AnimatedSprite)this.item).nextFrame()) {
            Chapter2Scene.removeSprite(this.activity, 20);
            Chapter2Scene.addFrontSprite(this.activity, 20);
        }
    }

    ActivityResumeLambda(Chapter2Scene chapter2Scene, LabeledSprite labeledSprite) {
        super(0);
        this.activity = chapter2Scene;
        this.item = labeledSprite;
    }

    public Unit invoke() {
        this.resumeIfIdle();
        return Unit.INSTANCE;
    }
}

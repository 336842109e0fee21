package com.talvozo.a5dbcsjbasic.scene;

import com.talvozo.a5dbcsjbasic.character.AnimatedSprite;
import com.talvozo.a5dbcsjbasic.character.LabeledSprite;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ItemCheckLambda extends Lambda<Unit> implements Function0<Unit> {

    public final void applyItemCheck() {
        // Each call asks the sprite for its next frame; only when nextFrame() returns false are
        // the sprite on tile 20 replaced by a flower.
        if (!((AnimatedSprite)sprite).nextFrame()) {
            Chapter3Scene.removeSprite(scene, 20);
            Chapter3Scene.addFrontSprite(scene, 20);
        }
    }

    @Override
    public Unit invoke() {
        applyItemCheck();
        return Unit.INSTANCE;
    }

    ItemCheckLambda(Chapter3Scene scene, LabeledSprite sprite) {
        super(0);
        this.scene = scene;
        this.sprite = sprite;
    }

    final LabeledSprite sprite;
    final Chapter3Scene scene;
}

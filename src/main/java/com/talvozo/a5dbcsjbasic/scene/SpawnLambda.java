/*
 * Advances the given animated sprite by one frame on each invoke; once nextFrame returns false,
 * the sprite on Chapter4Scene's current tile is replaced by a front sprite.
 */
package com.talvozo.a5dbcsjbasic.scene;

import com.talvozo.a5dbcsjbasic.character.AnimatedSprite;
import com.talvozo.a5dbcsjbasic.character.LabeledSprite;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SpawnLambda extends Lambda<Unit> implements Function0<Unit> {

    public final void applySpawn() {
        // The cast requires the sprite passed in to be an AnimatedSprite; otherwise invoke throws
        // ClassCastException.
        if (!((AnimatedSprite)sprite).nextFrame()) {
            // currentTile is read separately for the removal and the addition, so both use the
            // same tile only if it does not change in between.
            Chapter4Scene.removeSprite(scene, Chapter4Scene.getCurrentTile(scene));
            Chapter4Scene.addFrontSprite(scene, Chapter4Scene.getCurrentTile(scene));
        }
    }

    @Override
    public Unit invoke() {
        applySpawn();
        return Unit.INSTANCE;
    }

    SpawnLambda(Chapter4Scene scene, LabeledSprite sprite) {
        super(0);
        this.scene = scene;
        this.sprite = sprite;
    }

    final LabeledSprite sprite;
    final Chapter4Scene scene;
}

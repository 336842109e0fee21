/*
 * Performs one collect step in Chapter2Scene through its static accessors and then calls endTurn;
 * invoke delegates to applyInteraction and returns Unit.
 */
package com.talvozo.a5dbcsjbasic.scene;

import android.util.Log;

import com.talvozo.a5dbcsjbasic.character.DrawableObject;
import com.talvozo.a5dbcsjbasic.character.FlowerSprite;
import com.talvozo.a5dbcsjbasic.character.LabeledSprite;
import com.talvozo.a5dbcsjbasic.character.Seedling;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Removes the sprite at the cursor and counts what was collected.
final class Chapter2CollectLambda extends Lambda<Unit> implements Function0<Unit> {

    public final void applyInteraction() {
        // Read before the removals below, since after them the sprite is no longer in the
        // collection.
        LabeledSprite it = Chapter2Scene.getSprites(scene).get(Chapter2Scene.getCurrentTile(scene));
        Chapter2Scene.getGlView(scene).removeDrawable((DrawableObject)it);
        Chapter2Scene.getSprites(scene).remove(Chapter2Scene.getCurrentTile(scene));
        // A collected flower raises currentX by one and a seedling raises currentY by one; e.g.
        // currentY 4 becomes 5 after a seedling.
        if (it instanceof FlowerSprite) {
            Chapter2Scene.setCurrentX(scene, Chapter2Scene.getCurrentX(scene) + 1);
        } else if (it instanceof Seedling) {
            Chapter2Scene.setCurrentY(scene, Chapter2Scene.getCurrentY(scene) + 1);
        } else {
            Log.e("Chapter2Scene", "unknown interactable item:" + it.getClass().getSimpleName());
        }

        // endTurn is reached whatever kind of sprite was collected.
        Chapter2Scene.endTurn(scene);
    }

    @Override
    public Unit invoke() {
        applyInteraction();
        return Unit.INSTANCE;
    }

    Chapter2CollectLambda(Chapter2Scene scene) {
        super(0);
        this.scene = scene;
    }

    final Chapter2Scene scene;
}

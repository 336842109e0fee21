/*
 * Wraps one collect step for Chapter1Level as a zero-argument Kotlin function. invoke delegates to
 * applyInteraction, which works only through Chapter1Level's static accessors and ends by calling
 * finishTurn.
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
final class Chapter1CollectLambda extends Lambda<Unit> implements Function0<Unit> {

    public final void applyInteraction() {
        // The sprite is fetched before either removal, so it can still be dropped from the view
        // and classified afterwards.
        LabeledSprite it = Chapter1Level.getSprites(level).get(Chapter1Level.getCurrentTile(level));
        Chapter1Level.getView(level).removeDrawable((DrawableObject)it);
        Chapter1Level.getSprites(level).remove(Chapter1Level.getCurrentTile(level));
        // A flower adds one to currentX and a seedling adds one to currentY; e.g. collecting a
        // flower with currentX 2 leaves currentX at 3 and currentY unchanged.
        if (it instanceof FlowerSprite) {
            Chapter1Level.setCurrentX(level, Chapter1Level.getCurrentX(level) + 1);
        } else if (it instanceof Seedling) {
            Chapter1Level.setCurrentY(level, Chapter1Level.getCurrentY(level) + 1);
        } else {
            Log.e("Chapter1Scene", "unknown interactable item:" + it.getClass().getSimpleName());
        }

        // finishTurn runs after every branch, including the logged unknown-item case.
        Chapter1Level.finishTurn(level);
    }

    @Override
    public Unit invoke() {
        applyInteraction();
        return Unit.INSTANCE;
    }

    Chapter1CollectLambda(Chapter1Level level) {
        super(0);
        this.level = level;
    }

    /** Callback for game level.*/
    final Chapter1Level level;
}

package com.talvozo.a5dbcsjbasic.scene;

import android.util.Log;

import com.talvozo.a5dbcsjbasic.character.DrawableObject;
import com.talvozo.a5dbcsjbasic.character.FlowerSprite;
import com.talvozo.a5dbcsjbasic.character.LabeledSprite;
import com.talvozo.a5dbcsjbasic.character.Seedling;

import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Removes the sprite at the current index and counts what was collected.
final class Chapter4CollectLambda extends Lambda<Unit> implements Function0<Unit> {

    public final void applyInteraction() {
        // The sprite at currentTile is read before removal, because remove() drops it from the
        // sprite collection.
        LabeledSprite it = Chapter4Scene.getSprites(scene)
                    .get(Chapter4Scene.getCurrentTile(scene));
        // It is taken off the GL view first so it is no longer drawn, then removed from the
        // collection.
        Chapter4Scene.getGlView(scene).removeDrawable((DrawableObject)it);
        Chapter4Scene.getSprites(scene).remove(Chapter4Scene.getCurrentTile(scene));
        if (it instanceof FlowerSprite) {
            Chapter4Scene.setCurrentX(scene, Chapter4Scene.getCurrentX(scene) + 1);
        } else if (it instanceof Seedling) {
            Chapter4Scene.setCurrentY(scene, Chapter4Scene.getCurrentY(scene) + 1);
            // In stage 2, picking the seedling on tile 19 puts a mushroom on 16, a seedling on 18.
            if (Chapter4Scene.getStage(scene) == 2
                    && Chapter4Scene.getCurrentTile(scene) == 19) {
                Chapter4Scene.addMarkerSprite(scene, 16);
                Chapter4Scene.addBackSprite(scene, 18);
            }
            // Fires only on exactly the seventh seedling, counting the one just incremented.
            if (Chapter4Scene.getStage(scene) == 4
                    && Chapter4Scene.getCurrentY(scene) == 7) {
                // Puts a mushroom on one of the three tiles at random.
                int it1 = (new Random()).nextInt(3);
                // Exactly one of tiles 8, 14 and 12 gets a mushroom; e.g. it1 = 1 puts it on 14 and
                // seedlings on 8 and 12.
                if (it1 == 0) {
                    Chapter4Scene.addMarkerSprite(scene, 8);
                } else {
                    Chapter4Scene.addBackSprite(scene, 8);
                }

                if (it1 == 1) {
                    Chapter4Scene.addMarkerSprite(scene, 14);
                } else {
                    Chapter4Scene.addBackSprite(scene, 14);
                }

                if (it1 == 2) {
                    Chapter4Scene.addMarkerSprite(scene, 12);
                } else {
                    Chapter4Scene.addBackSprite(scene, 12);
                }
            }
        } else {
            StringBuilder stringBuilder = (new StringBuilder())
                    .append("unknown interactable item:");
            String simpleName;
            Class<?> javaClass;
            // A null sprite logs its class name as null instead of failing here.
            if (it != null && ((javaClass = it.getClass()) != null)) {
                simpleName = javaClass.getSimpleName();
            } else {
                simpleName = null;
            }
            Log.e("Chapter4Scene", stringBuilder.append(simpleName).toString());
        }
        // finishTurn runs on every branch, including the unknown-item one.
        Chapter4Scene.finishTurn(scene);
    }

    @Override
    public Unit invoke() {
        applyInteraction();
        return Unit.INSTANCE;
    }

    Chapter4CollectLambda(Chapter4Scene scene) {
        super(0);
        this.scene = scene;
    }

    final Chapter4Scene scene;
}

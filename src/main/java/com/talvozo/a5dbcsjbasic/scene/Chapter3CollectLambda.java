/*
 * Collects the item at Chapter3Scene's current index. It removes the item from the GL view's
 * drawables and from the scene's sprites, then counts it by type. A FlowerSprite raises currentX,
 * a Seedling raises currentY, and anything else is only logged. resetScene runs at the end on
 * every path.
 */
package com.talvozo.a5dbcsjbasic.scene;

import android.util.Log;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import com.talvozo.a5dbcsjbasic.character.DrawableObject;
import com.talvozo.a5dbcsjbasic.character.FlowerSprite;
import com.talvozo.a5dbcsjbasic.character.LabeledSprite;
import com.talvozo.a5dbcsjbasic.character.Seedling;

final class Chapter3CollectLambda
extends Lambda<Unit>
implements Function0<Unit> {
    final Chapter3Scene scene;

    public final void collectItem() {
        // Fetched before the removal so its type can still be checked afterwards.
        LabeledSprite labeledSprite = (LabeledSprite)Chapter3Scene.getSprites(this.scene).get(Chapter3Scene.getCurrentIndex(this.scene));
        Chapter3Scene.getGlView(this.scene).removeDrawable((DrawableObject)labeledSprite);
        Chapter3Scene.getSprites(this.scene).remove(Chapter3Scene.getCurrentIndex(this.scene));
        if (labeledSprite instanceof FlowerSprite) {
            Chapter3Scene chapter3Scene = this.scene;
            Chapter3Scene.setCurrentX(chapter3Scene, Chapter3Scene.getCurrentX(chapter3Scene) + 1);
            // When the current index is 1, a flower also brings marker sprite 14 and front sprite
            // 2.
            if (Chapter3Scene.getCurrentIndex(this.scene) == 1) {
                Chapter3Scene.addMarkerSprite(this.scene, 14);
                Chapter3Scene.addFrontSprite(this.scene, 2);
            }
        } else if (labeledSprite instanceof Seedling) {
            Chapter3Scene chapter3Scene = this.scene;
            Chapter3Scene.setCurrentY(chapter3Scene, Chapter3Scene.getCurrentY(chapter3Scene) + 1);
        } else {
            String prefix = "unknown interactable item:";
            Class itemClass = null;
            // A null sprite fails both instanceof checks and ends up here, logging null as its
            // class name.
            if (labeledSprite != null && (itemClass = labeledSprite.getClass()) != null) {
                itemClass = labeledSprite.getClass();
            }
            Log.e((String)"Chapter3Scene", (String)(prefix + (itemClass != null ? itemClass.getSimpleName() : null)));
        }
        Chapter3Scene.resetScene(this.scene);
    }

    Chapter3CollectLambda(Chapter3Scene chapter3Scene) {
        super(0);
        this.scene = chapter3Scene;
    }

    public Unit invoke() {
        this.collectItem();
        return Unit.INSTANCE;
    }
}

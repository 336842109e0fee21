package com.talvozo.a5dbcsjbasic.scene;

import java.util.ArrayList;
import java.util.Random;

import com.talvozo.a5dbcsjbasic.character.LabeledSprite;
import com.talvozo.a5dbcsjbasic.character.Mushroom;
import com.talvozo.a5dbcsjbasic.character.Seedling;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SpecialTileLambda extends Lambda<Unit> implements Function0<Unit> {

    public final void spawnSpecialTile() {
        // The chained function, if any, runs first, so its changes to currentY and
        // sprites affect both checks below.
        if (null != next) {
            next.invoke();
        }
        // Stage 3: randomly switches between two tile layouts.
        if (Chapter4Scene.getStage(scene) == 3
            && Chapter4Scene.getCurrentY(scene) == 0
            && Chapter4Scene.getSprites(scene).get(15) == null) {
            // Coin flip: seedlings on 3, 5, 6 and a mushroom on 15, or seedlings on 15, 17, 19.
            if ((new Random()).nextBoolean()) {
                Chapter4Scene.addBackSprite(scene, 3);
                Chapter4Scene.addBackSprite(scene, 5);
                Chapter4Scene.addBackSprite(scene, 6);
                Chapter4Scene.addMarkerSprite(scene, 15);
            } else {
                Chapter4Scene.addBackSprite(scene, 15);
                Chapter4Scene.addBackSprite(scene, 17);
                Chapter4Scene.addBackSprite(scene, 19);
            }
        }

        // Stage 5: picks a random mushroom tile unless a seedling is left.
        if (Chapter4Scene.getStage(scene) == 5) {
            ArrayList<Integer> tiles = new ArrayList<Integer>();
            for (int i = 0, size = Chapter4Scene.getSprites(scene).size();
                    i < size; ++i) {
                LabeledSprite sprite = (LabeledSprite)Chapter4Scene.getSprites(scene)
                        .valueAt(i);
                // Any seedling clears the candidates and stops the scan, so no mushroom tile is
                // picked.
                if (sprite instanceof Seedling) {
                    tiles.clear();
                    break;
                }

                if (sprite instanceof Mushroom) {
                    // Each mushroom keeps the tile it was put on.
                    tiles.add(sprite.getTile());
                }
            }
            if (tiles.size() > 0) {
                // E.g. mushrooms on tiles 4 and 9 each have a 50% chance; the chosen one is
                // removed and a seedling put on its tile.
                Integer tileIndex = tiles.get((new Random()).nextInt(tiles.size()));
                Chapter4Scene.removeSprite(scene, tileIndex);
                Chapter4Scene.addBackSprite(scene, tileIndex);
            }
        }
    }

    @Override
    public Unit invoke() {
        spawnSpecialTile();
        return Unit.INSTANCE;
    }

    SpecialTileLambda(Chapter4Scene scene, Function0 next) {
        super(0);
        this.scene = scene;
        this.next = next;
    }

    final Chapter4Scene scene;
    final Function0 next;
}

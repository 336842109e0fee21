package com.talvozo.a5dbcsjbasic.character;

/**
 * Base for sprites that expose a text label. tile is the index of the tile the sprite is on.
 */
public abstract class LabeledSprite extends DrawableObject {
    private int tile;

    public abstract String getLabel();

    public final void setTile(int tile) {
        this.tile = tile;
    }

    public final int getTile() {
        return this.tile;
    }

    public LabeledSprite(int objectId) {
        super(objectId);
    }
}

package com.talvozo.a5dbcsjbasic.character;

/**
 * Base for sprites that expose a text label. frame is stored unchanged for callers.
 */
public abstract class LabeledSprite extends DrawableObject {
    private int frame;

    public abstract String getLabel();

    public final void setFrame(int frame) {
        this.frame = frame;
    }

    public final int getFrame() {
        return this.frame;
    }

    public LabeledSprite(int objectId) {
        super(objectId);
    }
}

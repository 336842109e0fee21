/*
 * Base drawable for sprites that turn to face a Direction; each subclass defines what setDirection
 * does with the new value.
 */
package com.talvozo.a5dbcsjbasic.character;

import com.talvozo.a5dbcsjbasic.model.Direction;

public abstract class DirectionalSprite extends DrawableObject {
    private Direction direction;

    public abstract void setDirection(Direction value);

    public DirectionalSprite(int objectId) {
        super(objectId);
        this.direction = Direction.UP;
    }
}

/*
 * Item sprite labeled with a chestnut emoji that bobs in place. Every reset call runs animate for
 * the current tick and then advances tick, so the sprite drifts down and back up around the Y it
 * had on its first reset. The 100x100 quad and its texture region are fixed in the constructor.
 */
package com.talvozo.a5dbcsjbasic.character;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.model.Point2;
import com.talvozo.a5dbcsjbasic.model.Size;

public final class Seedling extends LabeledSprite {
    /**
     * Base Y, taken on the first reset; a sprite that really sits at Y 0 takes it again on every
     * call.
     */
    private float initialY;
    private int tick;
    private final String label;

    @Override
    public String getLabel() {
        return this.label;
    }

    // Bobs down during ticks 10-69, back up during ticks 80-139, then restarts the cycle.
    private final void animate() {
        int tick = this.tick;
        if (tick >= 10 && tick < 70) {
            Point2 position = this.getPosition();
            // 60 steps of 0.13333334 lower the sprite by about 8 units, and 60 equal steps during
            // ticks 80 to 139 raise it back.
            position.setY(position.getY() - 0.13333334F);
        } else if (tick >= 80 && tick < 140) {
            Point2 position = this.getPosition();
            position.setY(position.getY() + 0.13333334F);
        } else if (tick == 140) {
            // Setting Y directly removes any rounding left by the float steps before the next
            // cycle.
            this.getPosition().setY(this.initialY);
            this.tick = 0;
        }

    }

    @Override
    public void reset() {
        if (this.initialY == 0.0F) {
            this.initialY = this.getPosition().getY();
        }

        // When animate clears tick at 140, the increment after it makes the next call see tick 1,
        // so the first cycle takes 141 calls and later cycles take 140.
        this.animate();
        ++this.tick;
    }

    public Seedling(int objectId) {
        super(objectId);
        this.setResourceId(R.mipmap.items);
        this.setSize(new Size(100.0F, 100.0F));
        float halfWidth = this.getSize().getWidth() * 0.5F;
        float halfHeight = this.getSize().getHeight() * 0.5F;
        float negHalfWidth = -halfWidth;
        float negHalfHeight = -halfHeight;
        // Depth grows with objectId; for example, objectId 4 gives 60.4.
        this.setDepth((float)objectId * 0.1F + 60.0F);
        // The corners as x,y pairs for 100x100 are (-50, 50), (-50, -50), (50, 50), (50, -50),
        // matching the texture pairs below.
        this.getVertices()[0] = negHalfWidth;
        this.getVertices()[1] = halfHeight;
        this.getVertices()[2] = negHalfWidth;
        this.getVertices()[3] = negHalfHeight;
        this.getVertices()[4] = halfWidth;
        this.getVertices()[5] = halfHeight;
        this.getVertices()[6] = halfWidth;
        this.getVertices()[7] = negHalfHeight;
        this.getTextureCoords()[0] = 0.4736328F;
        this.getTextureCoords()[1] = 0.66748047F;
        this.getTextureCoords()[2] = 0.4736328F;
        this.getTextureCoords()[3] = 0.8203125F;
        this.getTextureCoords()[4] = 0.6274414F;
        this.getTextureCoords()[5] = 0.66748047F;
        this.getTextureCoords()[6] = 0.6274414F;
        this.getTextureCoords()[7] = 0.8203125F;
        this.label = "🌰";
    }
}

/*
 * Item sprite with two looks. State 0 draws a 100x100 quad with the front texture region, and
 * state 1 draws a 95x83 quad with the back region. Each reset call runs the action stored at index
 * state in actions and then advances tick. animate moves the sprite down and back up around
 * initialY according to tick, and outside callers reach it through tickAnimation. applyState
 * switches state, size, vertices and texture coordinates together and sets tick back to 0.
 */
package com.talvozo.a5dbcsjbasic.character;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.model.Point2;
import com.talvozo.a5dbcsjbasic.model.Size;

import java.util.ArrayList;

public final class FlowerSprite extends LabeledSprite {
    private final String label;
    private float initialY;
    private Size normalSize;
    private Size smallSize;
    /**
     * Either 0 or 1, and used as an index into actions, which holds exactly two entries.
     */
    private int state;
    /**
     * Counts reset calls since the last applyState, or since animate restarted its cycle.
     */
    private int tick;
    /**
     * Index 0 holds FloatingActionRef and index 1 holds PickUpRef, both bound to this sprite; the
     * order matters because state picks the entry.
     */
    private final ArrayList<Function0<Unit>> actions = new ArrayList<>();
    /**
     * Each of these four arrays holds the quad's corners as x,y pairs: (-w/2, +h/2), (-w/2, -h/2),
     * (+w/2, +h/2), (+w/2, -h/2). applyState copies one vertex set and its matching texture set
     * into the drawn arrays.
     */
    private final float[] frontVertices = new float[8];
    private final float[] frontTexCoords = new float[8];
    private final float[] backVertices = new float[8];
    private final float[] backTexCoords = new float[8];

    /**
     * Moves the sprite back to initialY and switches to state 1, which restarts tick at
     * 0.
     */
    public final void restart() {
        this.getPosition().setY(this.initialY);
        this.applyState(1);
    }

    @Override
    public void reset() {
        // initialY holds the base Y, taken on the first reset. If that Y is exactly 0, it is taken
        // again on every call.
        if (this.initialY == 0.0F) {
            this.initialY = this.getPosition().getY();
        }

        // The action runs before tick is counted, so on the first call after applyState it sees
        // tick 0.
        this.actions.get(this.state).invoke();
        ++this.tick;
    }

    /**
     * Any newState other than 0 selects state 1; for example, applyState(5) shows the small back
     * quad.
     */
    private final void applyState(int newState) {
        this.tick = 0;
        if (newState == 0) {
            this.setSize(this.normalSize);

            // The loop covers getVertices().length entries and reads the same index from the
            // 8-entry front sources for both the vertex and texture arrays.
            int length = this.getVertices().length;
            for (int index = 0; index < length; ++index) {
                this.getVertices()[index] = this.frontVertices[index];
                this.getTextureCoords()[index] = this.frontTexCoords[index];
            }

            this.state = 0;
        } else {
            this.setSize(this.smallSize);

            // Same copy as in state 0, but from the back arrays.
            int length = this.getVertices().length;
            for (int index = 0; index < length; ++index) {
                this.getVertices()[index] = this.backVertices[index];
                this.getTextureCoords()[index] = this.backTexCoords[index];
            }

            this.state = 1;
        }

    }

    // Bobs down during ticks 10-69, back up during ticks 80-139, then restarts the cycle.
    private final void animate() {
        int tick = this.tick;
        if (tick >= 10 && tick < 70) {
            Point2 position = this.getPosition();
            // 60 steps of 0.13333334 lower the sprite by about 8 units in total; ticks 70 to 79
            // hold it still, then 60 equal steps raise it back.
            position.setY(position.getY() - 0.13333334F);
        } else if (tick >= 80 && tick < 140) {
            Point2 position = this.getPosition();
            position.setY(position.getY() + 0.13333334F);
        } else if (tick == 140) {
            // Setting Y directly returns the sprite exactly to initialY, whatever rounding the 120
            // float steps left; tick 0 starts the next cycle.
            this.getPosition().setY(this.initialY);
            this.tick = 0;
        }

    }

    /**
     * Public entry to the private animate for callers that hold a FlowerSprite.
     */
    public static final void tickAnimation(FlowerSprite flower) {
        flower.animate();
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    public FlowerSprite(int objectId) {
        super(objectId);
        this.setResourceId(R.mipmap.items);
        this.actions.add(new FloatingActionRef(this));
        this.actions.add(new PickUpRef(this));
        this.normalSize = new Size(100.0F, 100.0F);
        this.smallSize = new Size(95.0F, 83.0F);
        float halfWidth = this.normalSize.getWidth() * 0.5F;
        float halfHeight = this.normalSize.getHeight() * 0.5F;
        float negHalfWidth = -halfWidth;
        float negHalfHeight = -halfHeight;
        // Depth grows with objectId; for example, objectId 3 gives 60.3, so items with different
        // ids get different depths.
        this.setDepth((float)objectId * 0.1F + 60.0F);
        this.frontVertices[0] = negHalfWidth;
        this.frontVertices[1] = halfHeight;
        this.frontVertices[2] = negHalfWidth;
        this.frontVertices[3] = negHalfHeight;
        this.frontVertices[4] = halfWidth;
        this.frontVertices[5] = halfHeight;
        this.frontVertices[6] = halfWidth;
        this.frontVertices[7] = negHalfHeight;
        this.frontTexCoords[0] = 0.4580078F;
        this.frontTexCoords[1] = 0.005859375F;
        this.frontTexCoords[2] = 0.4580078F;
        this.frontTexCoords[3] = 0.13867188F;
        this.frontTexCoords[4] = 0.59277344F;
        this.frontTexCoords[5] = 0.005859375F;
        this.frontTexCoords[6] = 0.59277344F;
        this.frontTexCoords[7] = 0.13867188F;
        // The same locals are reused for the smaller quad: 95x83 gives corners at ±47.5 by ±41.5.
        halfWidth = this.smallSize.getWidth() * 0.5F;
        halfHeight = this.smallSize.getHeight() * 0.5F;
        negHalfWidth = -halfWidth;
        negHalfHeight = -halfHeight;
        this.backVertices[0] = negHalfWidth;
        this.backVertices[1] = halfHeight;
        this.backVertices[2] = negHalfWidth;
        this.backVertices[3] = negHalfHeight;
        this.backVertices[4] = halfWidth;
        this.backVertices[5] = halfHeight;
        this.backVertices[6] = halfWidth;
        this.backVertices[7] = negHalfHeight;
        this.backTexCoords[0] = 0.01171875F;
        this.backTexCoords[1] = 0.4501953F;
        this.backTexCoords[2] = 0.01171875F;
        this.backTexCoords[3] = 0.6640625F;
        this.backTexCoords[4] = 0.25585938F;
        this.backTexCoords[5] = 0.4501953F;
        this.backTexCoords[6] = 0.25585938F;
        this.backTexCoords[7] = 0.6640625F;
        // Starts in state 0 with tick 0, showing the front 100x100 quad.
        this.applyState(0);
        this.label = "🍀";
    }
}

/*
 * Static item sprite labeled with a mushroom emoji. The constructor builds a fixed 105x96 quad
 * centred on the sprite's position, points it at one region of the items texture and sets a depth
 * from objectId. This class adds no per-tick behaviour of its own.
 */
package com.talvozo.a5dbcsjbasic.character;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.model.Size;

public final class Mushroom extends LabeledSprite {
    private final String label;

    @Override
    public String getLabel() {
        return this.label;
    }

    public Mushroom(int objectId) {
        super(objectId);
        this.setResourceId(R.mipmap.items);
        this.setSize(new Size(105.0F, 96.0F));
        float halfWidth = this.getSize().getWidth() * 0.5F;
        float halfHeight = this.getSize().getHeight() * 0.5F;
        float negHalfWidth = -halfWidth;
        float negHalfHeight = -halfHeight;
        // Depth grows with objectId; for example, objectId 2 gives 60.2.
        this.setDepth((float)objectId * 0.1F + 60.0F);
        // The corners as x,y pairs for 105x96 are (-52.5, 48), (-52.5, -48), (52.5, 48), (52.5,
        // -48), and the texture pairs below follow the same corner order.
        this.getVertices()[0] = negHalfWidth;
        this.getVertices()[1] = halfHeight;
        this.getVertices()[2] = negHalfWidth;
        this.getVertices()[3] = negHalfHeight;
        this.getVertices()[4] = halfWidth;
        this.getVertices()[5] = halfHeight;
        this.getVertices()[6] = halfWidth;
        this.getVertices()[7] = negHalfHeight;
        this.getTextureCoords()[0] = 0.6044922F;
        this.getTextureCoords()[1] = 0.0053710938F;
        this.getTextureCoords()[2] = 0.6044922F;
        this.getTextureCoords()[3] = 0.14746094F;
        this.getTextureCoords()[4] = 0.7583008F;
        this.getTextureCoords()[5] = 0.0053710938F;
        this.getTextureCoords()[6] = 0.7583008F;
        this.getTextureCoords()[7] = 0.14746094F;
        this.label = "🍄";
    }
}

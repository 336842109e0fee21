/*
 * Non-player character sprite that shows one of four texture frames and runs one tick-driven
 * action. reset runs the action stored at actionIndex in actions and then counts the tick.
 * startBlinking, startTalking and beginIdle clear the counter, pick an action and show frame 2 or
 * 0, depending on facing. setDirection stores the facing and sets rotation[1] to 0 for UP and
 * LEFT, or to 180 for DOWN and RIGHT.
 */
package com.talvozo.a5dbcsjbasic.character;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.model.Direction;
import com.talvozo.a5dbcsjbasic.model.Size;
import com.talvozo.a5dbcsjbasic.model.TextureRegion;

import java.util.ArrayList;

public final class Npc extends DirectionalSprite {
    private final ArrayList<Function0<Unit>> actions = new ArrayList<>();
    /**
     * Starts at UP without touching rotation; only setDirection updates both together.
     */
    private Direction facing = Direction.UP;
    /**
     * Counts reset calls; blinkingActionHandler reads it and sets it back to 0 at 205.
     */
    private int tickCount;
    /**
     * Index into actions: 0 runs blinkingActionHandler and 1 runs talkingActionHandler.
     */
    private int actionIndex;
    /**
     * Frames 0 and 1 serve DOWN and LEFT, and frames 2 and 3 serve UP and RIGHT; in each pair, the
     * second frame is shown from tick 180 until tick 205.
     */
    private final TextureRegion[] frames = new TextureRegion[4];

    public Direction getFacing() {
        return this.facing;
    }

    @Override
    public void setDirection(Direction value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.facing = value;
        float[] rotation = this.getRotation();
        // 180 is the default and is kept for DOWN and RIGHT; UP and LEFT replace it with 0.
        float angle = 180.0F;
        switch(value) {
            case UP:
            case LEFT:
                angle = 0.0F;
                break;
            case DOWN:
            case RIGHT:
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        rotation[1] = angle;
    }

    private final void blinkingActionHandler() {
        boolean facingBack = this.getFacing() == Direction.UP || this.getFacing() == Direction.RIGHT;
        // Worked cycle: calls that see 180 to 204 show the second frame, which makes 25 calls. At
        // 205 the first frame returns and the count is cleared, and reset's increment then makes
        // the next call see 1, so later cycles last 205 calls.
        switch(this.tickCount) {
            case 180:
                this.setFrameRect(facingBack ? 3 : 1);
                break;
            case 205:
                this.setFrameRect(facingBack ? 2 : 0);
                this.tickCount = 0;
                break;
            default:
                break;
        }

    }

    private final void talkingActionHandler() {
    }

    /**
     * index must be 0 to 3; the constructor fills every slot, so the null branch acts only as a
     * guard.
     */
    private final void setFrameRect(int index) {
        TextureRegion region = this.frames[index];
        if (region == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // Writes the region's corners in the same order as the vertices: (left, top), (left,
        // bottom), (right, top), (right, bottom).
        this.getTextureCoords()[0] = region.getLeft();
        this.getTextureCoords()[1] = region.getTop();
        this.getTextureCoords()[2] = region.getLeft();
        this.getTextureCoords()[3] = region.getBottom();
        this.getTextureCoords()[4] = region.getRight();
        this.getTextureCoords()[5] = region.getTop();
        this.getTextureCoords()[6] = region.getRight();
        this.getTextureCoords()[7] = region.getBottom();
    }

    public void startBlinking() {
        boolean facingBack = this.getFacing() == Direction.UP || this.getFacing() == Direction.RIGHT;
        this.tickCount = 0;
        this.actionIndex = 0;
        this.setFrameRect(facingBack ? 2 : 0);
    }

    /**
     * Same frame and count reset as startBlinking, but leaves action 1 selected.
     */
    public final void startTalking() {
        this.startBlinking();
        this.actionIndex = 1;
    }

    /**
     * Leaves the same state as startTalking: counter 0, action 1 and the base frame for the
     * current facing.
     */
    public void beginIdle() {
        this.tickCount = 0;
        this.actionIndex = 1;
        boolean facingBack = this.getFacing() == Direction.UP || this.getFacing() == Direction.RIGHT;
        this.setFrameRect(facingBack ? 2 : 0);
    }

    @Override
    public void reset() {
        // actionIndex must be 0 or 1, the only two entries in actions.
        this.actions.get(this.actionIndex).invoke();
        ++this.tickCount;
    }

    /**
     * Static bridges that let BlinkingHandler and TalkingHandler reach the private handlers.
     */
    public static final void callBlinkingActionHandler(Npc npc) {
        npc.blinkingActionHandler();
    }

    public static final void callTalkingActionHandler(Npc npc) {
        npc.talkingActionHandler();
    }

    public Npc(int objectId) {
        super(objectId);
        // Texture coordinates are not set here. Call startBlinking, startTalking or beginIdle before
        // drawing so a frame is applied.
        this.setResourceId(R.mipmap.npc_characters1);
        this.setSize(new Size(150.0F, 117.0F));
        float halfWidth = this.getSize().getWidth() * 0.5F;
        float halfHeight = this.getSize().getHeight() * 0.5F;
        float negHalfWidth = -halfWidth;
        float negHalfHeight = -halfHeight;
        // Fixed depth 20, below the depths of 60 and up that the item sprites in this package use.
        this.setDepth(20.0F);
        // Insertion order fixes the indices that actionIndex selects.
        this.actions.add(new BlinkingHandler(this));
        this.actions.add(new TalkingHandler(this));
        this.frames[0] = new TextureRegion(0.28271484F, 0.6196289F, 0.56347656F, 0.8378906F);
        this.frames[1] = new TextureRegion(0.0F, 0.6196289F, 0.28076172F, 0.8378906F);
        this.frames[2] = new TextureRegion(0.6123047F, 0.30908203F, 0.8930664F, 0.52734375F);
        this.frames[3] = new TextureRegion(0.6123047F, 0.52734375F, 0.8930664F, 0.74560547F);
        // The 150x117 quad has corners at (-75, 58.5), (-75, -58.5), (75, 58.5) and (75, -58.5).
        this.getVertices()[0] = negHalfWidth;
        this.getVertices()[1] = halfHeight;
        this.getVertices()[2] = negHalfWidth;
        this.getVertices()[3] = negHalfHeight;
        this.getVertices()[4] = halfWidth;
        this.getVertices()[5] = halfHeight;
        this.getVertices()[6] = halfWidth;
        this.getVertices()[7] = negHalfHeight;
    }
}

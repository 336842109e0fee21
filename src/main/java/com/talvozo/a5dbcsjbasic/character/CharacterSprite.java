/*
 * Animates a character sprite from seven texture frames drawn over a quad centred on the origin.
 * The constructor fills the frame table, the quad vertices and two actions. Each reset() call runs
 * the selected action against the current tickCount and only then increments it. The start methods
 * rewind tickCount and choose the opening frame from the direction. setDirection changes only the
 * stored direction and one rotation component.
 */
package com.talvozo.a5dbcsjbasic.character;

import com.talvozo.a5dbcsjbasic.R;
import com.talvozo.a5dbcsjbasic.model.Direction;
import com.talvozo.a5dbcsjbasic.model.Size;
import com.talvozo.a5dbcsjbasic.model.TextureRegion;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Animated by reset(). Each call runs the action picked by actionIndex, then advances tickCount.
 */
public final class CharacterSprite extends DirectionalSprite {

    /**
     * Frames 0 to 3 serve DOWN and LEFT, and frames 4 to 6 serve UP and RIGHT.
     */
    private final TextureRegion[] frames = new TextureRegion[7];
    /**
     * Index 0 shakes the head, index 1 talks (empty). actionIndex must stay 0 or 1.
     */
    private final ArrayList<Function0<Unit>> actions;
    private int actionIndex;
    /**
     * Counts reset() calls since the last rewind; the shake handler changes the frame only at a
     * few exact values.
     */
    private int tickCount;
    private Direction direction2;

    /**
     * These package-level bridges let the handler reference classes reach the private handlers.
     */
    public static final void callShakingHeadActionHandler(CharacterSprite sprite) {
        sprite.shakingHeadActionHandler();
    }

    public static final void callTalkingActionHandler(CharacterSprite sprite) {
        sprite.talkingActionHandler();
    }

    public Direction getDirection() {
        return this.direction2;
    }

    @Override
    public void setDirection(Direction value) {
        this.direction2 = value;

        // UP and LEFT set rotation component 1 to 0, while RIGHT and DOWN set it to 180. No frame
        // is chosen here; the new direction first shows at the next start call or shake step.
        switch(value) {
            case UP:
                getRotation()[1] = 0.0F;
                break;
            case RIGHT:
                getRotation()[1] = (float)180;
                break;
            case DOWN:
                getRotation()[1] = (float)180;
                break;
            case LEFT:
                getRotation()[1] = 0.0F;
                break;
        }

    }

    @Override
    public void reset() {
        // The handler sees tickCount before the increment, so it observes 0, then 1, then 2 and so
        // on.
        this.actions.get(this.actionIndex).invoke();
        ++this.tickCount;
    }

    /**
     * Rewinds to tick 0 and shows the opening frame: 4 for UP or RIGHT, 0 for DOWN or LEFT.
     */
    public void startShakingHead() {
        this.tickCount = 0;
        this.actionIndex = 0;
        this.setFrame(getDirection() != Direction.UP && getDirection() != Direction.RIGHT ? 0 : 4);
    }

    public void restart() {
        this.tickCount = 0;
        this.actionIndex = 0;
        this.setFrame(getDirection() != Direction.UP && getDirection() != Direction.RIGHT ? 0 : 4);
    }

    /**
     * actionIndex 1 selects the empty talking action, so the idle frame stays on screen across
     * later reset() calls.
     */
    public final void showIdleFrame() {
        this.startShakingHead();
        // This must come after startShakingHead, because that call sets actionIndex back to 0.
        this.actionIndex = 1;
    }

    /**
     * Writes the region's corners as top-left, bottom-left, top-right and bottom-right, the same
     * order as the constructor's vertices. An index outside 0 to 6 throws
     * ArrayIndexOutOfBoundsException.
     */
    private final void setFrame(int frameIndex) {
        TextureRegion region = this.frames[frameIndex];
        this.getTextureCoords()[0] = region.getLeft();
        this.getTextureCoords()[1] = region.getTop();
        this.getTextureCoords()[2] = region.getLeft();
        this.getTextureCoords()[3] = region.getBottom();
        this.getTextureCoords()[4] = region.getRight();
        this.getTextureCoords()[5] = region.getTop();
        this.getTextureCoords()[6] = region.getRight();
        this.getTextureCoords()[7] = region.getBottom();
    }

    // steps through the head-shaking frames and restarts the cycle every 90 ticks
    private final void shakingHeadActionHandler() {
        // Worked cycle for DOWN: frame 1 at tick 20, frame 2 at 35, frame 3 at 50, then back to
        // frame 0 at 70. For UP: frames 5 and 6, then frame 4 at 50, which is kept through 70.
        boolean upOrRight = this.getDirection() == Direction.UP || this.getDirection() == Direction.RIGHT;
        switch(this.tickCount) {
            case 20:
                this.setFrame(upOrRight ? 5 : 1);
                break;
            case 35:
                this.setFrame(upOrRight ? 6 : 2);
                break;
            case 50:
                this.setFrame(upOrRight ? 4 : 3);
                break;
            case 70:
                if (!upOrRight) {
                    this.setFrame(0);
                }
                break;
            // After this reset, reset()'s increment makes the next handled tick 1, so each later
            // cycle runs ticks 1 to 90, which is 90 calls.
            case 90:
                this.tickCount = 0;
        }

    }

    private final void talkingActionHandler() {
    }

    /**
     * direction2 is set first, so getDirection never returns null. Action order fixes the
     * actionIndex meaning.
     */
    public CharacterSprite(int objectId) {
        super(objectId);
        direction2 = Direction.UP;
        this.setResourceId(R.mipmap.npc_characters1);
        this.actions = new ArrayList<>();
        this.actions.add(new ShakingHeadHandlerRef(this));
        this.actions.add(new TalkingHandlerRef(this));
        this.setSize(new Size(100.0F, 153.0F));
        // Half of the 100 by 153 size gives 50 and 76.5, which centres the quad on the origin.
        float xOffset = this.getSize().getWidth() * 0.5F;
        float yOffset = this.getSize().getHeight() * 0.5F;
        this.setDepth(10.0F);
        this.frames[0] = new TextureRegion(0.0F, 0.0F, 0.20019531F, 0.3046875F);
        this.frames[1] = new TextureRegion(0.20263672F, 0.0F, 0.40429688F, 0.3046875F);
        this.frames[2] = new TextureRegion(0.40771484F, 0.0F, 0.6088867F, 0.3046875F);
        this.frames[3] = new TextureRegion(0.6118164F, 0.0F, 0.8129883F, 0.3046875F);
        // Frame 5 reuses frame 0's first coordinate and frame 4 reuses frame 1's, so index order
        // is not the sheet order.
        this.frames[5] = new TextureRegion(0.0F, 0.3076172F, 0.19970703F, 0.6147461F);
        this.frames[4] = new TextureRegion(0.20263672F, 0.3076172F, 0.40429688F, 0.6147461F);
        this.frames[6] = new TextureRegion(0.40771484F, 0.3076172F, 0.6088867F, 0.6147461F);
        this.getVertices()[0] = -xOffset;
        this.getVertices()[1] = yOffset;
        this.getVertices()[2] = -xOffset;
        this.getVertices()[3] = -yOffset;
        this.getVertices()[4] = xOffset;
        this.getVertices()[5] = yOffset;
        this.getVertices()[6] = xOffset;
        this.getVertices()[7] = -yOffset;
    }
}

/*
 * Animates the player sprite by swapping texture rectangles on a quad according to a behavior
 * state and a frame counter. Callers choose a state with the start methods, resetState() or
 * setDirection. Each reset() call runs the update for that state at the current frame value and
 * then increments the counter, so every state's timeline is keyed to exact frame numbers. Pickup,
 * watering and the win pose switch resourceId, and the win pose also enlarges the quad;
 * restoreStandingLook() undoes both. The confused and watering states create helper drawables, add
 * them to the optional surfaceView, advance them from the character's own updates and remove them
 * later.
 */
package com.talvozo.a5dbcsjbasic.character

import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.model.Direction
import com.talvozo.a5dbcsjbasic.model.Point2
import com.talvozo.a5dbcsjbasic.model.Size
import com.talvozo.a5dbcsjbasic.model.TextureRegion

/**
 * Player character (Esther).
 */
class EstherCharacter(objectId: Int) : DirectionalSprite(objectId) {

    /**
     * Declaration order matters because later code uses ordinal arithmetic. STAND plus 1..4 gives
     * HORIZONTAL_STEP1..4, BACK_STAND plus 1..4 gives VERTICAL_STEP1..4, and each PICKUP_*_STEP1
     * plus n gives the later pickup steps. COUNT sizes uvRects. Reordering entries silently
     * selects the wrong frames.
     */
    private enum class EstherActionType {
        STAND,
        HORIZONTAL_STEP1,
        HORIZONTAL_STEP2,
        HORIZONTAL_STEP3,
        HORIZONTAL_STEP4,
        CLOSED_EYES,
        BACK_STAND,
        VERTICAL_STEP1,
        VERTICAL_STEP2,
        VERTICAL_STEP3,
        VERTICAL_STEP4,
        UNKNOWN_FRONT,
        UNKNOWN_BACK,
        PICKUP_FRONT_STEP1,
        PICKUP_FRONT_STEP2,
        PICKUP_FRONT_STEP3,
        PICKUP_FRONT_STEP4,
        PICKUP_BACK_STEP1,
        PICKUP_BACK_STEP2,
        PICKUP_BACK_STEP3,
        WINPOSE_STEP1,
        WINPOSE_STEP2,
        WINPOSE_STEP3,
        WINPOSE_STEP4,
        WINPOSE_STEP5,
        COUNT;

        companion object {
            /**
             * Maps each ordinal to its entry. fromOrdinal throws a NullPointerException for any
             * ordinal outside 0..COUNT.
             */
            private val lookup = values().associateBy { it.ordinal }

            fun fromOrdinal(ordinal: Int): EstherActionType = lookup[ordinal]!!
        }
    }

    /**
     * reset() indexes callbacks by ordinal, so this order must match the order in which init adds
     * the update lambdas. A new state without a matching callback makes reset() throw
     * IndexOutOfBoundsException.
     */
    private enum class EstherBehaviorState {
        STANDING,
        WALKING,
        CONFUSED,
        PICKUP,
        WATERING,
        WINPOSE,
        ;
    }

    /**
     * Holds the facing direction. It starts as UP, but init never calls setDirection, so the
     * initial pose is still STAND.
     */
    private var direction3: Direction = Direction.UP

    val direction: Direction
        get() = direction3

    /**
     * Sets only the facing and the standing pose; frame and behaviorState are left unchanged. LEFT
     * and RIGHT reuse the DOWN and UP frames with rotation[1] set to 180. For any other Direction
     * value, the previous actionType is reapplied.
     */
    override fun setDirection(value: Direction) {
            direction3 = value
            when (value) {
                Direction.UP -> {
                    actionType = EstherActionType.BACK_STAND
                    rotation[1] = 0f
                }
                Direction.LEFT -> {
                    actionType = EstherActionType.STAND
                    rotation[1] = 180f
                }
                Direction.DOWN -> {
                    actionType = EstherActionType.STAND
                    rotation[1] = 0f
                }
                Direction.RIGHT -> {
                    actionType = EstherActionType.BACK_STAND
                    rotation[1] = 180f
                }
                else -> {}
            }
            applyAction(actionType)
        }

    /**
     * Has one slot per action ordinal plus one. The COUNT slot and any unset slot stay null, and
     * applyUvRect throws on them.
     */
    private val uvRects = arrayOfNulls<TextureRegion>(EstherActionType.COUNT.ordinal + 1)

    /**
     * Counts reset() calls since the last start or resetState. Every update method compares it
     * against fixed frame numbers.
     */
    private var frame = 0
    private val callbacks = ArrayList<() -> Unit>()

    private var actionType: EstherActionType = EstherActionType.STAND
    private var behaviorState: EstherBehaviorState = EstherBehaviorState.STANDING

    /**
     * These helpers exist only between their creation and removal frames in updateConfused and
     * updateWatering. restoreStandingLook also clears them.
     */
    private var confuseObject: EstherConfuseObject? = null
    private var wateringObject: EstherWateringObject? = null

    /**
     * When this is null, the helpers are still created and animated but are never added to or
     * removed from any view.
     */
    private var surfaceView: EstherGLSurfaceView? = null

    fun setSurfaceView(view: EstherGLSurfaceView?) {
        surfaceView = view
    }

    init {
        // The standard-size quad and the main sheet are the defaults that restoreStandingLook
        // restores.
        resourceId = R.mipmap.esther_characters
        setBounds(true)

        uvRects[EstherActionType.STAND.ordinal] = TextureRegion(0.005859375f, 0.0034179688f, 0.15527344f, 0.2734375f)
        uvRects[EstherActionType.HORIZONTAL_STEP1.ordinal] = TextureRegion(0.005859375f, 0.27783203f, 0.15527344f, 0.54785156f)
        uvRects[EstherActionType.HORIZONTAL_STEP2.ordinal] = TextureRegion(0.15771484f, 0.27783203f, 0.3071289f, 0.54785156f)
        uvRects[EstherActionType.HORIZONTAL_STEP3.ordinal] = TextureRegion(0.3095703f, 0.27783203f, 0.45898438f, 0.54785156f)
        uvRects[EstherActionType.HORIZONTAL_STEP4.ordinal] = TextureRegion(0.46044922f, 0.27783203f, 0.6098633f, 0.54785156f)
        uvRects[EstherActionType.BACK_STAND.ordinal] = TextureRegion(0.005859375f, 0.5517578f, 0.15527344f, 0.82177734f)
        uvRects[EstherActionType.VERTICAL_STEP1.ordinal] = TextureRegion(0.15771484f, 0.5517578f, 0.3071289f, 0.82177734f)
        uvRects[EstherActionType.VERTICAL_STEP2.ordinal] = TextureRegion(0.3095703f, 0.5517578f, 0.45898438f, 0.82177734f)
        uvRects[EstherActionType.VERTICAL_STEP3.ordinal] = TextureRegion(0.46044922f, 0.5517578f, 0.6098633f, 0.82177734f)
        uvRects[EstherActionType.VERTICAL_STEP4.ordinal] = TextureRegion(0.6118164f, 0.5517578f, 0.76123047f, 0.82177734f)
        uvRects[EstherActionType.CLOSED_EYES.ordinal] = TextureRegion(0.16113281f, 0.0034179688f, 0.31054688f, 0.2734375f)
        uvRects[EstherActionType.UNKNOWN_FRONT.ordinal] = TextureRegion(0.3125f, 0.0034179688f, 0.46191406f, 0.2734375f)
        uvRects[EstherActionType.UNKNOWN_BACK.ordinal] = TextureRegion(0.7626953f, 0.5517578f, 0.9121094f, 0.82177734f)
        uvRects[EstherActionType.PICKUP_FRONT_STEP1.ordinal] = TextureRegion(0.6113281f, 0.0024414062f, 0.7607422f, 0.27392578f)
        uvRects[EstherActionType.PICKUP_FRONT_STEP2.ordinal] = TextureRegion(0.7626953f, 0.0024414062f, 0.9121094f, 0.27392578f)
        uvRects[EstherActionType.PICKUP_FRONT_STEP3.ordinal] = TextureRegion(0.6113281f, 0.27685547f, 0.7607422f, 0.54833984f)
        uvRects[EstherActionType.PICKUP_FRONT_STEP4.ordinal] = TextureRegion(0.7626953f, 0.27685547f, 0.9121094f, 0.54833984f)
        uvRects[EstherActionType.PICKUP_BACK_STEP1.ordinal] = TextureRegion(0.014160156f, 0.6665039f, 0.16357422f, 0.9370117f)
        uvRects[EstherActionType.PICKUP_BACK_STEP2.ordinal] = TextureRegion(0.16601562f, 0.6665039f, 0.31591797f, 0.9370117f)
        uvRects[EstherActionType.PICKUP_BACK_STEP3.ordinal] = TextureRegion(0.31835938f, 0.6665039f, 0.46777344f, 0.9370117f)
        uvRects[EstherActionType.WINPOSE_STEP1.ordinal] = TextureRegion(0.0f, 0.0f, 0.27148438f, 0.30517578f)
        uvRects[EstherActionType.WINPOSE_STEP2.ordinal] = TextureRegion(0.2734375f, 0.0f, 0.5444336f, 0.30517578f)
        uvRects[EstherActionType.WINPOSE_STEP3.ordinal] = TextureRegion(0.54541016f, 0.0f, 0.81689453f, 0.30517578f)
        uvRects[EstherActionType.WINPOSE_STEP4.ordinal] = TextureRegion(0.0f, 0.3071289f, 0.27148438f, 0.6123047f)
        uvRects[EstherActionType.WINPOSE_STEP5.ordinal] = TextureRegion(0.2734375f, 0.3071289f, 0.5444336f, 0.6123047f)

        actionType = EstherActionType.STAND
        behaviorState = EstherBehaviorState.STANDING

        // Indexed by EstherBehaviorState ordinal
        callbacks.add { updateStanding() }
        callbacks.add { updateWalking() }
        callbacks.add { updateConfused() }
        callbacks.add { updatePickup() }
        callbacks.add { updateWatering() }
        callbacks.add { updateWinPose() }
    }


    /**
     * Runs the update first, then increments. After a start call has set frame to 0, the first
     * update therefore sees frame 0.
     */
    override fun reset() {
        callbacks[behaviorState.ordinal]()
        frame++
    }

    /**
     * Detaches any helpers, then restores the 90x150 quad and the main sheet that pickup, watering
     * and the win pose may have replaced. Finally it returns to STANDING through resetState.
     */
    fun restoreStandingLook() {
        confuseObject?.let { obj ->
            surfaceView?.removeDrawable(obj)
            confuseObject = null
        }
        wateringObject?.let { obj ->
            surfaceView?.removeDrawable(obj)
            wateringObject = null
        }
        setBounds(true)
        resourceId = R.mipmap.esther_characters
        resetState()
    }

    /**
     * Shows the standing pose directly through applyAction without changing the actionType field,
     * then sets STANDING with frame 0.
     */
    fun resetState() {
        frame = 0
        applyAction(if (direction == Direction.UP || direction == Direction.RIGHT) EstherActionType.BACK_STAND else EstherActionType.STAND)
        behaviorState = EstherBehaviorState.STANDING
    }

    /**
     * Changes no pose here. The first updateWalking call, at frame 0, applies step 1.
     */
    fun startWalking() {
        frame = 0
        behaviorState = EstherBehaviorState.WALKING
    }

    /**
     * Steps the direction ordinal by one and wraps it within 0..3. For example, ordinal 0 turned
     * clockwise gives -1, which wraps to 3, and ordinal 3 turned counterclockwise gives 4, which
     * wraps to 0.
     */
    fun rotate(clockwise: Boolean) {
        var idx = direction.ordinal
        idx += if (clockwise) -1 else 1
        if (idx < 0) {
            idx += 4
        } else if (idx > 3) {
            idx -= 4
        }
        setDirection(Direction.fromOrdinal(idx))
    }

    fun startConfused() {
        resetState()
        behaviorState = EstherBehaviorState.CONFUSED
    }

    fun startWatering() {
        resetState()
        behaviorState = EstherBehaviorState.WATERING
    }

    fun startPickup() {
        resetState()
        behaviorState = EstherBehaviorState.PICKUP
    }

    /**
     * setDirection(DOWN) runs first, so the win pose starts from the front standing frame with
     * rotation[1] at 0.
     */
    fun startWinPose() {
        setDirection(Direction.DOWN)
        resetState()
        behaviorState = EstherBehaviorState.WINPOSE
    }

    /**
     * Writes the rectangle's corners in the same order as the vertices in setBounds: left-top,
     * left-bottom, right-top, right-bottom.
     */
    private fun applyUvRect(index: Int) {
        val rect = uvRects[index]!!
        textureCoords[0] = rect.left
        textureCoords[1] = rect.top
        textureCoords[2] = rect.left
        textureCoords[3] = rect.bottom
        textureCoords[4] = rect.right
        textureCoords[5] = rect.top
        textureCoords[6] = rect.right
        textureCoords[7] = rect.bottom
    }

    /**
     * Changes only the texture coordinates. The actionType field is set only by setDirection and
     * updateWalking.
     */
    private fun applyAction(type: EstherActionType) {
        applyUvRect(type.ordinal)
    }

    /**
     * Blink cycle: frame 180 shows CLOSED_EYES, and frame 210 restores the standing frame and sets
     * frame to 0. reset() then increments it to 1, so the loop repeats every 210 calls. For UP and
     * RIGHT nothing is applied and frame keeps growing.
     */
    private fun updateStanding() {
        if (direction == Direction.UP || direction == Direction.RIGHT) {
            return
        }
        when (frame) {
            0, 210 -> {
                applyAction(if (direction == Direction.UP || direction == Direction.RIGHT) EstherActionType.BACK_STAND else EstherActionType.STAND)
                frame = 0
            }
            180 -> {
                applyAction(EstherActionType.CLOSED_EYES)
            }
        }
    }

    /**
     * Frames 0, 10, 20 and 30 give offsets 1..4, and frames 40..70 repeat them. For example,
     * facing DOWN at frame 20 gives STAND (ordinal 0) plus 3, which is HORIZONTAL_STEP3; facing UP
     * gives BACK_STAND (ordinal 6) plus 3, which is VERTICAL_STEP3. After frame 70 the last step
     * stays shown.
     */
    private fun updateWalking() {
        val base = if (direction == Direction.UP || direction == Direction.RIGHT) {
            EstherActionType.BACK_STAND
        } else {
            EstherActionType.STAND
        }
        val offset = when (frame) {
            0, 40 -> 1
            10, 50 -> 2
            20, 60 -> 3
            30, 70 -> 4
            else -> return
        }
        actionType = EstherActionType.fromOrdinal(base.ordinal + offset)
        applyAction(actionType)
    }

    private fun updateConfused() {
        // Advances the helper before the frame check. A helper created at frame 10 therefore gets
        // its own frame 0 on the next call, and its frames 10 and 20 fall at character frames 21
        // and 31.
        confuseObject?.reset()
        when (frame) {
            5 -> applyAction(
                if (direction == Direction.UP || direction == Direction.RIGHT) EstherActionType.UNKNOWN_BACK else EstherActionType.UNKNOWN_FRONT,
            )
            10 -> {
                // The helper's center ends up half the character's height plus half its own height
                // below position.y. At the standard size that is 75 + 30 = 105 units.
                confuseObject = EstherConfuseObject().also { obj ->
                    obj.placeAt(Point2.create(position.x, position.y - size.height * 0.5f))
                    surfaceView?.addDrawable(obj)
                }
            }
            // Removes the helper and returns to STANDING. resetState sets frame to 0 and reset()
            // then increments it to 1.
            55 -> {
                surfaceView?.removeDrawable(confuseObject!!)
                confuseObject = null
                resetState()
            }
        }
    }

    /**
     * Front pickup shows its four steps at frames 10..40. Back pickup starts at frame 20 and shows
     * its three steps at frames 20..40. Frame 58 restores the standing look and state.
     */
    private fun updatePickup() {
        val isFront = !(direction == Direction.UP || direction == Direction.RIGHT)
        val base = if (isFront) EstherActionType.PICKUP_FRONT_STEP1 else EstherActionType.PICKUP_BACK_STEP1
        when (frame) {
            10 -> if (isFront) applyAction(base)
            20 -> {
                if (isFront) {
                    applyAction(EstherActionType.fromOrdinal(base.ordinal + 1))
                } else {
                    // The back pickup rectangles are applied while resourceId is R.mipmap.items,
                    // not the character sheet.
                    resourceId = R.mipmap.items
                    applyAction(base)
                }
            }
            30 -> applyAction(EstherActionType.fromOrdinal(if (isFront) base.ordinal + 2 else base.ordinal + 1))
            40 -> applyAction(EstherActionType.fromOrdinal(if (isFront) base.ordinal + 3 else base.ordinal + 2))
            58 -> restoreStandingLook()
        }
    }

    private fun updateWatering() {
        // The helper is advanced before the frame check, so its first update comes at character
        // frame 11.
        wateringObject?.reset()
        val isFront = !(direction == Direction.UP || direction == Direction.RIGHT)
        val base = if (isFront) EstherActionType.PICKUP_FRONT_STEP1 else EstherActionType.PICKUP_BACK_STEP1
        when (frame) {
            10 -> {
                // placeAt reads the current x and y and centers the helper half its height (34.5)
                // above position.y.
                wateringObject = EstherWateringObject(0).also { obj ->
                    obj.placeAt(position)
                    surfaceView?.addDrawable(obj)
                }
                if (isFront) {
                    applyAction(base)
                }
            }
            20 -> {
                if (isFront) {
                    applyUvRect(base.ordinal + 1)
                } else {
                    resourceId = R.mipmap.items
                    applyAction(base)
                }
            }
            // applyUvRect with the same ordinal offsets as updatePickup: front uses STEP1 plus 2
            // and 3, back uses STEP1 plus 1 and 2.
            30 -> applyUvRect(if (isFront) base.ordinal + 2 else base.ordinal + 1)
            40 -> applyUvRect(if (isFront) base.ordinal + 3 else base.ordinal + 2)
            // Only the watering helper is removed here. The pose, texture id and WATERING state
            // remain until another start call or restoreStandingLook().
            130 -> {
                surfaceView?.removeDrawable(wateringObject)
                wateringObject = null
            }
        }
    }

    /**
     * The win pose has no end frame. After frame 60, WINPOSE_STEP5 stays shown on
     * esther_characters2 until restoreStandingLook or another state change.
     */
    private fun updateWinPose() {
        when (frame) {
            10 -> {
                setBounds(false)
                resourceId = R.mipmap.esther_characters2
                applyAction(EstherActionType.WINPOSE_STEP1)
            }
            20 -> applyAction(EstherActionType.WINPOSE_STEP2)
            30 -> applyAction(EstherActionType.WINPOSE_STEP3)
            50 -> applyAction(EstherActionType.WINPOSE_STEP4)
            60 -> applyAction(EstherActionType.WINPOSE_STEP5)
        }
    }

    /**
     * Builds a quad centered on the origin. For example, the standard 90x150 size gives corners at
     * x ±45 and y ±75, and the win-pose size 152x172 gives x ±76 and y ±86. A nonzero depth is
     * kept; only 0 is replaced by 59.9.
     */
    private fun setBounds(standardSize: Boolean) {
        size = if (standardSize) Size(90f, 150f) else Size(152f, 172f)
        val hw = size.width * 0.5f
        val hh = size.height * 0.5f
        val x0 = -hw
        val y0 = -hh
        if (depth == 0f) {
            depth = 59.9f
        }
        vertices[0] = x0
        vertices[1] = hh
        vertices[2] = x0
        vertices[3] = y0
        vertices[4] = hw
        vertices[5] = hh
        vertices[6] = hw
        vertices[7] = y0
    }

    /**
     * Static routes to the private per-state updates, for the Java callbacks of this package.
     */
    companion object {
        /**
         * These routes call the update directly, bypassing reset(), so frame is not incremented.
         */
        @JvmStatic
        fun callStepStanding(character: EstherCharacter) = character.updateStanding()

        @JvmStatic
        fun callStepWalking(character: EstherCharacter) = character.updateWalking()

        @JvmStatic
        fun callStepConfused(character: EstherCharacter) = character.updateConfused()

        @JvmStatic
        fun callStepPickup(character: EstherCharacter) = character.updatePickup()

        @JvmStatic
        fun callStepWatering(character: EstherCharacter) = character.updateWatering()

        @JvmStatic
        fun callStepWinPose(character: EstherCharacter) = character.updateWinPose()
    }

    /**
     * Shows a three-frame overlay that is driven by its own counter. Only the u range changes
     * between frames; v stays fixed.
     */
    private class EstherConfuseObject : DrawableObject() {
        private var frame = 0

        init {
            resourceId = R.mipmap.items
            size = Size(58f, 60f)
            val hw = size.width * 0.5f
            val hh = size.height * 0.5f
            val x0 = -hw
            val y0 = -hh
            depth = 100f
            vertices[0] = x0
            vertices[1] = hh
            vertices[2] = x0
            vertices[3] = y0
            vertices[4] = hw
            vertices[5] = hh
            vertices[6] = hw
            vertices[7] = y0
            textureCoords[0] = 0.012207031f
            textureCoords[1] = 0.35205078f
            textureCoords[2] = 0.012207031f
            textureCoords[3] = 0.4482422f
            textureCoords[4] = 0.10449219f
            textureCoords[5] = 0.35205078f
            textureCoords[6] = 0.10449219f
            textureCoords[7] = 0.4482422f
        }

        /**
         * The overlay's center is set half its own height (30) below the given y.
         */
        fun placeAt(bottomCenter: Point2) {
            position.x = bottomCenter.x
            position.y = bottomCenter.y - size.height * 0.5f
        }

        override fun reset() {
            // u0 stays 0 on frames with no change, and the check below uses that to skip the
            // write.
            var u0 = 0f
            var u1 = 0f
            when (frame) {
                10 -> {
                    u0 = 0.107421875f
                    u1 = 0.19970703f
                }
                20 -> {
                    u0 = 0.20166016f
                    u1 = 0.2939453f
                }
            }
            frame++
            if (u0 > 0f) {
                textureCoords[0] = u0
                textureCoords[1] = 0.35205078f
                textureCoords[2] = u0
                textureCoords[3] = 0.4482422f
                textureCoords[4] = u1
                textureCoords[5] = 0.35205078f
                textureCoords[6] = u1
                textureCoords[7] = 0.4482422f
            }
        }
    }

    /**
     * Shows a watering overlay with eight texture steps, advanced by the character's
     * updateWatering calls through reset().
     */
    private class EstherWateringObject(objectId: Int) : DrawableObject(objectId) {
        private enum class PhaseStep {
            STEP1,
            STEP2,
            STEP3,
            STEP4,
            STEP5,
            STEP6,
            STEP7,
            STEP8,
            STEP_COUNT,
        }

        private var frame = 0
        /**
         * Has exactly eight slots, one per step before STEP_COUNT.
         */
        private val stepRects = arrayOfNulls<TextureRegion>(PhaseStep.STEP_COUNT.ordinal)

        init {
            resourceId = R.mipmap.items
            size = Size(66f, 69f)
            val hw = size.width * 0.5f
            val hh = size.height * 0.5f
            val x0 = -hw
            val y0 = -hh
            depth = 110f
            vertices[0] = x0
            vertices[1] = hh
            vertices[2] = x0
            vertices[3] = y0
            vertices[4] = hw
            vertices[5] = hh
            vertices[6] = hw
            vertices[7] = y0

            stepRects[PhaseStep.STEP1.ordinal] = TextureRegion(0.013671875f, 0.14990234f, 0.20458984f, 0.3486328f)
            stepRects[PhaseStep.STEP2.ordinal] = TextureRegion(0.20898438f, 0.14990234f, 0.39990234f, 0.3486328f)
            stepRects[PhaseStep.STEP3.ordinal] = TextureRegion(0.40429688f, 0.14990234f, 0.59521484f, 0.3486328f)
            stepRects[PhaseStep.STEP4.ordinal] = TextureRegion(0.5996094f, 0.14990234f, 0.79052734f, 0.3486328f)
            stepRects[PhaseStep.STEP5.ordinal] = TextureRegion(0.7949219f, 0.14990234f, 0.98583984f, 0.3486328f)
            stepRects[PhaseStep.STEP6.ordinal] = TextureRegion(0.7949219f, 0.35107422f, 0.98583984f, 0.5498047f)
            stepRects[PhaseStep.STEP7.ordinal] = TextureRegion(0.7949219f, 0.55322266f, 0.98583984f, 0.7519531f)
            stepRects[PhaseStep.STEP8.ordinal] = TextureRegion(0.7949219f, 0.75341797f, 0.98583984f, 0.95214844f)
        }

        /**
         * Resets the texture to STEP1 before positioning. The center is placed half its height
         * (34.5) above the given y.
         */
        fun placeAt(centerPos: Point2) {
            applyStep(PhaseStep.STEP1)
            position.x = centerPos.x
            position.y = centerPos.y + size.height * 0.5f
        }

        override fun reset() {
            // STEP2..STEP4 play at frames 10..30, and STEP5..STEP8 play twice, at 40..70 and again
            // at 80..110. STEP_COUNT marks frames that change nothing.
            val step = when (frame) {
                10 -> PhaseStep.STEP2
                20 -> PhaseStep.STEP3
                30 -> PhaseStep.STEP4
                40, 80 -> PhaseStep.STEP5
                50, 90 -> PhaseStep.STEP6
                60, 100 -> PhaseStep.STEP7
                70, 110 -> PhaseStep.STEP8
                else -> PhaseStep.STEP_COUNT
            }
            // Stops counting at 120. No case matches from then on, so STEP8 stays shown after
            // frame 110.
            if (frame < 120) {
                frame++
            }
            if (step != PhaseStep.STEP_COUNT) {
                applyStep(step)
            }
        }

        private fun applyStep(step: PhaseStep) {
            val rect = stepRects[step.ordinal]!!
            textureCoords[0] = rect.left
            textureCoords[1] = rect.top
            textureCoords[2] = rect.left
            textureCoords[3] = rect.bottom
            textureCoords[4] = rect.right
            textureCoords[5] = rect.top
            textureCoords[6] = rect.right
            textureCoords[7] = rect.bottom
        }
    }
}

/*
 * Builds and runs the five stages of a chapter-one level. The constructor spawns characters, lays
 * out sprites, and fills the offered actions and the tasks. onFrameDrawn then plays the chosen
 * action list one step at a time, driven by the phase counter. At zero, the next action is
 * dispatched. A positive phase counts down an animation, whose completion callback fires once when
 * it reaches 10. A negative phase pauses play while a dialog is shown on the UI thread, and that
 * dialog's finishCallback hands control back. The companion exposes stage members to the Java
 * helper classes as static calls.
 */
package com.talvozo.a5dbcsjbasic.scene

import android.app.Activity
import android.graphics.Bitmap
import android.support.annotation.IntRange
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.model.Direction
import com.talvozo.a5dbcsjbasic.model.Point2
import com.talvozo.a5dbcsjbasic.model.action.Action
import com.talvozo.a5dbcsjbasic.common.SoundManager
import com.talvozo.a5dbcsjbasic.stage.BaseStage
import com.talvozo.a5dbcsjbasic.widget.TalkView
import kotlin.jvm.internal.Ref

class Chapter1Level(
        activity: Activity,
        @IntRange(from = 1, to = 5) stage: Int)
    : BaseStage(1, 1, stage, activity, R.mipmap.junior_background_chapter1) {


    init {
        // spawn characters
        when (stage) {
            // The 8 matches the Task(8, talk) that stages 2 and 4 add below.
            2, 4 -> spawnPrimaryCharacter(8, Point2(420F, 370F), Direction.DOWN)
        }

        when (stage) {
            // The 4 matches the Task(4, talk) that stages 4 and 5 add below.
            4, 5 -> spawnSecondaryCharacter(4, Point2(1000F, 250F), Direction.LEFT)
        }

        // Runs after spawning, so the refreshScene call inside it sees both characters already in
        // place.
        onStageSetup()

        // Setup tasks and available actions
        operateActions.clear()
        // Walk is offered in every stage; each branch below appends only what that stage adds.
        operateActions.add(Action.walk())

        when (stage) {
            1 -> {
                operateActions.add(Action.collect())
                targetX = 1
            }

            2 -> {
                operateActions.add(Action.turnRight())
                operateActions.add(Action.talk())
                tasks.add(Task(8, Action.talk()))
            }

            3 -> {
                operateActions.add(Action.turnLeft())
                operateActions.add(Action.collect())
                targetX = 1
            }

            4 -> {
                operateActions.add(Action.turnRight())
                operateActions.add(Action.turnLeft())
                operateActions.add(Action.talk())
                // Stage 4 starts at currentX 1, set in onStageSetup. Talking to the rat there
                // raises currentX to 2, which meets this target.
                targetX = 2

                tasks.add(Task(4, Action.talk()))
                tasks.add(Task(8, Action.talk()))
            }

            5 -> {
                operateActions.add(Action.turnRight())
                operateActions.add(Action.turnLeft())
                operateActions.add(Action.collect())
                operateActions.add(Action.talk())
                targetY = 1

                tasks.add(Task(4, Action.talk()))
            }
        }

        // This local actionList is the view. The actionList read in onFrameDrawn is a different
        // member, holding the queued actions.
        val actionList = activity.findViewById<RecyclerView>(R.id.action_list)
        // Redraws the list so it shows the action set just rebuilt; it assumes the adapter is
        // already attached.
        actionList.adapter.notifyDataSetChanged()
    }


    override fun onStageSetup() {
        // Remove the old sprites and add the ones of this stage
        for (i in 0 until sprites.size())
            // Drawables must leave the GL surface before the map is cleared, or they would stay
            // drawn with no entry left to remove them.
            glSurfaceView.removeDrawable(sprites.valueAt(i))
        sprites.clear()

        when (stage) {
            // Stages 2 and 4 add no sprite, so collect there always falls through to
            // showConfusion.
            1 -> addFrontSprite(3)
            3 -> addFrontSprite(2)
            5 -> addBackSprite(0)
        }
        // Update background and player position
        currentX = if (stage != 4) 0 else 1
        currentY = 0
        // The player starts at currentX 1 only in stage 4, which is why stage 4 aims for targetX
        // 2.
        refreshScene()
    }


    override fun onFrameDrawn() {
        // Each frame first resets every sprite's per-frame state before deciding what to do.
        player.reset()
        for (i in 0 until sprites.size())
            sprites.valueAt(i).reset()
        primaryCharacter?.reset()
        secondaryCharacter?.reset()

        if (phase == 0) {
            // Once the index reaches the list size, reportResult runs instead of another dispatch.
            if (operationIndex < actionList.size) {
                // The callback receives the index before the post-increment below advances it.
                indexCallback?.invoke(operationIndex)
                when (actionList[operationIndex++]) {
                    Action.turnRight() -> turnClockwise()
                    Action.turnLeft() -> turnCounterClockwise()
                    Action.walk() -> walkForward()
                    Action.collect() -> pickItem()
                    Action.talk() -> interact()
                }
            } else if (operationIndex == actionList.size) reportResult()

        } else if (phase > 0) {
            // The fraction runs from 0 at phase 80 to 69/70 at phase 11; for example, phase 45
            // gives (70 - 35) / 70, halfway between the tile centres.
            if (nextTile >= 0 && phase > 10) {
                // Move from current tile to next tile
                val currentCenter = tiles[currentTile].coord
                val nextCenter = tiles[nextTile].coord
                player.position.x = currentCenter.x +
                        (nextCenter.x - currentCenter.x) * (70 - (phase - 10)) / 70
                player.position.y = currentCenter.y +
                        (nextCenter.y - currentCenter.y) * (70 - (phase - 10)) / 70

            } else if (phase == 10) {
                // Snapping to the exact tile coordinate removes the remaining 1/70 gap left by the
                // interpolation.
                if (nextTile >= 0) {
                    currentTile = nextTile
                    player.position.copyFrom(tiles[currentTile].coord)
                    nextTile = -1
                }
                player.restoreStandingLook()
                // The callback is cleared right after it runs, so it fires only once per action.
                completionCallback?.invoke()
                completionCallback = null
            }
            // Below 10 nothing happens but the countdown, which leaves a 9-frame pause before
            // phase 0 dispatches again. A pickup from 68 therefore takes 58 frames to its
            // callback, then 10 more.
            phase--
        }
    }


    private fun pickItem() {
        // sprites is keyed by tile index, so this finds an item only on the player's own tile.
        if (sprites[currentTile] != null) {
            player.startPickup()
            SoundManager.instance.play(SoundManager.AudioType.PICK)
            // No next tile is set here, so phase counts down from 68 to 10 with no movement. At 10
            // the callback below takes the item away and counts it.
            phase = 68
            completionCallback = Chapter1CollectLambda(this)
        } else showConfusion()
    }


    private fun interact() {
        val cat = primaryCharacter
        val rat = secondaryCharacter
        // A mutable box shared with the finish callback, so a value set in the when below is still
        // seen when the dialog closes.
        val shouldFinish = Ref.BooleanRef()
        if (cat != null && cat.objectId == currentTile &&
                Direction.fromOrdinal((cat.direction.ordinal + 2) % 4) == player.direction) {
            // Talking with cat girl
            cat.showIdleFrame()
            val talkView = TalkView(activity)
            when (stage) {
                2 -> {
                    talkView.addTalk(R.mipmap.cat_girl_dialog_normal,
                            R.string.chapter1_stage2_cat1, R.raw.level1_chapter1_stage2_cat1)
                    talkView.addTalk(R.mipmap.cat_girl_dialog_smile,
                            R.string.chapter1_stage2_cat2, R.raw.level1_chapter1_stage2_cat2)
                    shouldFinish.element = true
                }

                4 -> {
                    // In stage 4 the cat's words depend on whether the rat has been spoken to. At
                    // currentX 1 only the first line plays and the task stays open; at 2 the
                    // finishing pair plays.
                    if (currentX == 1) {
                        talkView.addTalk(R.mipmap.cat_girl_dialog_normal,
                                R.string.chapter1_stage4_cat1, R.raw.level1_chapter1_stage4_cat1)
                    } else {
                        talkView.addTalk(R.mipmap.cat_girl_dialog_normal,
                                R.string.chapter1_stage4_cat2, R.raw.level1_chapter1_stage4_cat2)
                        talkView.addTalk(R.mipmap.cat_girl_dialog_smile,
                                R.string.chapter1_stage4_cat3, R.raw.level1_chapter1_stage4_cat3)
                        shouldFinish.element = true
                    }
                }
            }

            // shouldFinish is read when the dialog closes. Only the finishing dialogs complete the
            // task on this tile; either way the run goes on.
            talkView.finishCallback = QueueRefreshLambda(this, shouldFinish)
            // The view is added on the UI thread because this method runs inside onFrameDrawn.
            activity.runOnUiThread(Chapter1CatTalkViewRunnable(this, talkView,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)))
            // A negative phase matches neither branch of onFrameDrawn, so actions stop here.
            // They resume only when the talk view's finishCallback sets the phase on the GL
            // thread.
            phase = -1
        } else if (rat != null && rat.objectId == currentTile &&
                Direction.fromOrdinal((rat.facing.ordinal + 2) % 4) == player.direction) {
            // Talking with rat
            rat.startTalking()
            val talkView = TalkView(activity)
            when (stage) {
                4 -> {
                    if (currentX == 1) {
                        talkView.addTalk(R.mipmap.mountain_rat_dialog_normal,
                                R.string.chapter1_stage4_mountainrat1, R.raw.level1_chapter1_stage4_rat1)
                        talkView.addTalk(R.mipmap.mountain_rat_dialog_proud,
                                R.string.chapter1_stage4_mountainrat2, R.raw.level1_chapter1_stage4_rat2)
                        // Moves currentX from 1 to 2, meeting targetX and switching the cat to its
                        // finishing dialog.
                        currentX = currentX + 1
                        shouldFinish.element = true
                    } else {
                        talkView.addTalk(R.mipmap.mountain_rat_dialog_normal,
                                R.string.chapter1_stage4_mountainrat3, R.raw.level1_chapter1_stage4_rat3)
                    }
                }

                5 -> {
                    talkView.addTalk(R.mipmap.mountain_rat_dialog_normal,
                            R.string.chapter1_stage5_mountainrat1, R.raw.level1_chapter1_stage5_rat1)
                    // The proud line and the finish come only when currentY already equals 1, the
                    // stage 5 targetY.
                    if (currentY == 1) {
                        talkView.addTalk(R.mipmap.mountain_rat_dialog_proud,
                                R.string.chapter1_stage5_mountainrat2, R.raw.level1_chapter1_stage5_rat2)
                        shouldFinish.element = true
                    }
                }
            }

            // Unlike the cat branch, the rat's dialog finishes through QueueLambda rather than
            // QueueRefreshLambda.
            talkView.finishCallback = QueueLambda(this, shouldFinish)
            activity.runOnUiThread(Chapter1RatTalkViewRunnable(this, talkView,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)))
            phase = -1
        } else showConfusion()
    }

    /**
     * Static accessors for the Java lambdas and runnables of this level, each mapped to the stage
     * member that its step uses.
     */
    companion object {
        @JvmStatic
        fun getView(level: Chapter1Level) = level.glSurfaceView

        /**
         * Reached by the helpers when a turn ends, so the scene is redrawn from the current state.
         */
        @JvmStatic
        fun finishTurn(level: Chapter1Level) = level.refreshScene()

        @JvmStatic
        fun getRat(level: Chapter1Level) = level.secondaryCharacter
    }
}

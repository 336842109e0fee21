/*
 * Sets up and runs one of six stages of a grid puzzle. The constructor picks the actions the
 * player may use, the condition choices offered by IfAction, and the goal coordinate, then asks
 * the action list view to redraw. onStageSetup clears and refills the sprite map, which is keyed
 * by tile index. onFrameDrawn is driven once per frame: while phase is 0 it runs the next entry of
 * actionList, and while phase is positive it counts down, moving the player and firing
 * completionCallback at 10. Handlers start an animation by raising phase, or pause dispatch with
 * -1 while a dialog is open.
 */
package com.talvozo.a5dbcsjbasic.scene

import android.app.Activity
import android.support.annotation.IntRange
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.ViewGroup
import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.character.DrawableObject
import com.talvozo.a5dbcsjbasic.character.AnimatedSprite
import com.talvozo.a5dbcsjbasic.character.FlowerSprite
import com.talvozo.a5dbcsjbasic.character.LabeledSprite
import com.talvozo.a5dbcsjbasic.character.Mushroom
import com.talvozo.a5dbcsjbasic.character.Seedling
import com.talvozo.a5dbcsjbasic.common.SoundManager
import com.talvozo.a5dbcsjbasic.model.Direction
import com.talvozo.a5dbcsjbasic.model.Point2
import com.talvozo.a5dbcsjbasic.model.action.Action
import com.talvozo.a5dbcsjbasic.model.action.ElseAction
import com.talvozo.a5dbcsjbasic.model.action.IfAction
import com.talvozo.a5dbcsjbasic.model.action.LoopNAction
import com.talvozo.a5dbcsjbasic.model.action.LoopWhenAction
import com.talvozo.a5dbcsjbasic.stage.BaseStage
import com.talvozo.a5dbcsjbasic.widget.TalkView
import java.util.Random
import kotlin.jvm.internal.Ref

class Chapter3Scene(activity: Activity, @IntRange(from = 1, to = 6) stage: Int) : BaseStage(1, 3, stage, activity, R.mipmap.junior_background_chapter3) {

    init {
        // Only stage 6 spawns the two characters, and this happens before onStageSetup runs.
        if (this.stage == 6) {
            spawnPrimaryCharacter(6, Point2(530f, 280f), Direction.DOWN)
            spawnSecondaryCharacter(0, Point2(440f, 350f), Direction.LEFT)
        }

        // Runs the shared setup before the palette is built, so the sprite map and the 0,0
        // position are in place by the time actions are offered.
        onStageSetup()


        // Clearing first keeps walk as the first palette entry in every stage, with the
        // stage-specific actions appended after it.
        operateActions.clear()
        operateActions.add(Action.walk())
        when (this.stage) {
            1 -> {
                operateActions.add(Action.loopN())
                operateActions.add(Action.ifAction())
                // IfAction.options lives on IfAction, not on this scene, so each stage clears it
                // before adding its own. Otherwise choices left over from a stage played earlier
                // would stay visible. Stage 1 ends with two choices, stage 2 with three, and
                // stages 3 to 6 with seven.
                IfAction.options.clear()
                IfAction.options.add("\ud83c\udf40")
                IfAction.options.add("\ud83c\udf44")
                operateActions.add(Action.collect())
                // Stages 1 to 3 set only targetX, stage 4 sets only targetY, stage 5 sets both,
                // and stage 6 sets neither but registers tasks instead.
                targetX = 3
            }
            2 -> {
                operateActions.add(Action.turnRight())
                operateActions.add(Action.turnLeft())
                operateActions.add(Action.loopN())
                operateActions.add(Action.ifAction())
                IfAction.options.clear()
                IfAction.options.add("\ud83c\udf40")
                IfAction.options.add("\ud83c\udf44")
                IfAction.options.add("\ud83c\udf30")
                operateActions.add(Action.collect())
                targetX = 7
            }
            3 -> {
                operateActions.add(Action.turnLeft())
                operateActions.add(Action.turnRight())
                operateActions.add(Action.loopN())
                operateActions.add(Action.ifAction())
                IfAction.options.clear()
                IfAction.options.add("\ud83c\udf40")
                IfAction.options.add("\ud83c\udf44")
                IfAction.options.add("\ud83c\udf30")
                IfAction.options.add("\u2b06")
                IfAction.options.add("\u2b05")
                IfAction.options.add("\u2b07")
                IfAction.options.add("\u27a1")
                // Else is offered only from stage 3 on, the same stages that add the four extra
                // condition choices.
                operateActions.add(Action.elseAction())
                operateActions.add(Action.collect())
                targetX = 6
            }
            4 -> {
                operateActions.add(Action.turnLeft())
                operateActions.add(Action.turnRight())
                operateActions.add(Action.loopN())
                operateActions.add(Action.ifAction())
                IfAction.options.clear()
                IfAction.options.add("\ud83c\udf40")
                IfAction.options.add("\ud83c\udf44")
                IfAction.options.add("\ud83c\udf30")
                IfAction.options.add("\u2b06")
                IfAction.options.add("\u2b05")
                IfAction.options.add("\u2b07")
                IfAction.options.add("\u27a1")
                operateActions.add(Action.elseAction())
                operateActions.add(Action.collect())
                targetY = 8
            }
            5 -> {
                operateActions.add(Action.turnLeft())
                operateActions.add(Action.turnRight())
                operateActions.add(Action.loopN())
                operateActions.add(Action.ifAction())
                IfAction.options.clear()
                IfAction.options.add("\ud83c\udf40")
                IfAction.options.add("\ud83c\udf44")
                IfAction.options.add("\ud83c\udf30")
                IfAction.options.add("\u2b06")
                IfAction.options.add("\u2b05")
                IfAction.options.add("\u2b07")
                IfAction.options.add("\u27a1")
                operateActions.add(Action.elseAction())
                operateActions.add(Action.collect())
                targetX = 8
                targetY = 8
            }
            6 -> {
                operateActions.add(Action.turnLeft())
                operateActions.add(Action.turnRight())
                operateActions.add(Action.loopN())
                operateActions.add(Action.ifAction())
                IfAction.options.clear()
                IfAction.options.add("\ud83c\udf40")
                IfAction.options.add("\ud83c\udf44")
                IfAction.options.add("\ud83c\udf30")
                IfAction.options.add("\u2b06")
                IfAction.options.add("\u2b05")
                IfAction.options.add("\u2b07")
                IfAction.options.add("\u27a1")
                operateActions.add(Action.elseAction())
                operateActions.add(Action.collect())
                operateActions.add(Action.talk())
                // Stage 6 alone offers talk and registers two talk tasks. Whether each one is met
                // depends on the ready flag passed on by handleRatEncounter.
                tasks.add(Task(0, Action.talk()))
                tasks.add(Task(6, Action.talk()))
            }
        }

        val actionListView = activity.findViewById<RecyclerView>(R.id.action_list)
        // Without this refresh the RecyclerView would keep showing the palette of whatever it
        // displayed before.
        actionListView.adapter.notifyDataSetChanged()
    }

    override fun onStageSetup() {
        var i = 0
        // The size is read once, which is valid because the loop only removes drawables from the
        // surface and leaves the map itself unchanged.
        val n = sprites.size()
        while (i < n) {
            (glSurfaceView.removeDrawable(sprites.valueAt(i) as DrawableObject))
            ++i
        }
        // The map is cleared only after every drawable has come off the surface; clearing first
        // would leave old sprites drawn with no way to reach them.
        sprites.clear()
        // Each argument is a tile index used as the sprite key, the same index handlePickup and
        // handleWater look up through currentTile. Stage 3 places only front sprites, stage 4 only
        // back sprites, and only stages 1 and 2 place a marker.
        when (stage) {
            1 -> {
                addFrontSprite(1)
                addFrontSprite(21)

                addMarkerSprite(11)
            }
            2 -> {
                addFrontSprite(10)
                addFrontSprite(9)
                addFrontSprite(8)
                addFrontSprite(15)
                addFrontSprite(16)

                addMarkerSprite(14)

                addFrontSprite(20)
                addFrontSprite(19)
                addBackSprite(18)
            }
            3 -> {

                addFrontSprite(9)
                addFrontSprite(10)

                addFrontSprite(15)

                addFrontSprite(20)
                addFrontSprite(21)
                addFrontSprite(22)
            }
            4 -> {

                addBackSprite(2)
                addBackSprite(4)

                addBackSprite(10)
                addBackSprite(12)
                addBackSprite(14)
                addBackSprite(16)

                addBackSprite(20)
                addBackSprite(21)
            }
            5 -> {
                addFrontSprite(2)
                addFrontSprite(3)
                addFrontSprite(4)
                addFrontSprite(5)

                addBackSprite(8)
                addBackSprite(9)
                addBackSprite(10)
                addBackSprite(11)

                addFrontSprite(13)
                addFrontSprite(14)
                addFrontSprite(15)
                addFrontSprite(16)

                addBackSprite(18)
                addBackSprite(19)
                addBackSprite(20)
                addBackSprite(21)
            }
            6 -> {
                addFrontSprite(4)
                addFrontSprite(7)
                addFrontSprite(8)
                addBackSprite(9)
                addFrontSprite(10)
                addBackSprite(11)
                addBackSprite(14)
                addFrontSprite(15)
                addBackSprite(16)
                addFrontSprite(17)
                addBackSprite(19)
                addBackSprite(21)
            }
        }
        // Every setup, including a replay of the same stage, puts the player back at grid 0,0
        // before the scene is redrawn.
        currentX = 0
        currentY = 0
        refreshScene()
    }

    override fun onFrameDrawn() {
        player.reset()
        // Every value in sprites must be a LabeledSprite, or this cast throws on every frame.
        for (i in 0 until sprites.size()) {
            val sprite = sprites.valueAt(i) as LabeledSprite
            sprite.reset()
        }
        primaryCharacter?.reset()
        secondaryCharacter?.reset()
        // A phase of 0 means idle, so exactly one action is dispatched per frame until a handler
        // raises phase.
        if (phase == 0) {
            if (operationIndex < actionList.size) {
                // The index is reported before it is incremented, so the callback receives the
                // position of the action that is about to run.
                indexCallback?.invoke(operationIndex)
                val action = actionList[operationIndex++]

                Log.d("Chapter3Scene", "run action $action")
                // Plain actions are matched by equality with the factory results, while loop, if
                // and else are matched by type because they carry parameters. An action that
                // matches none of them still uses up its index and does nothing.
                if (action == Action.turnRight()) {
                    turnClockwise()
                } else if (action == Action.turnLeft()) {
                    turnCounterClockwise()
                } else if (action == Action.walk()) {
                    walkForward()
                } else if (action == Action.collect()) {

                    handlePickup()
                } else if (action == Action.talk()) {
                    handleRatEncounter()
                } else if (action == Action.watering()) {
                    handleWater()
                } else if (action is LoopNAction) {
                    executeRepeatAction(action)
                } else if (action is LoopWhenAction) {

                    handleTimedAction(action)
                } else if (action is IfAction) {
                    executeConditionalAction(action)
                } else if (action is ElseAction) {
                    // An ElseAction met during straight-line execution goes to seekToAction, as
                    // does a LoopWhenAction in handleTimedAction once its condition holds.
                    seekToAction(action)
                } else if (action == Action.loopTail()) {
                    rewindToAction(action)
                }
            } else if (operationIndex == actionList.size) {
                reportResult()
            }
        } else if (phase > 0) {
            // While nextTile is -1, frames above 10 only count down. This is how the 68-frame
            // pickup and the 140-frame watering wait without moving the player.
            if (nextTile >= 0 && phase > 10) {
                // move the player from the current tile towards the next one
                val p1 = tiles[currentTile].coord
                val p2 = tiles[nextTile].coord
                val delta = phase - 10
                // With delta = phase - 10, the fraction travelled is (70 - delta) / 70. At phase
                // 80 the player sits on p1; at phase 11 it is 69/70 of the way; at phase 10 the
                // next branch snaps it onto p2.
                player.position.x = p1.x + (p2.x - p1.x) * (70 - delta) / 70
                player.position.y = p1.y + (p2.y - p1.y) * (70 - delta) / 70
            } else if (phase == 10) {
                if (nextTile >= 0) {
                    // In stage 4 a fresh Random gives a one-in-two chance of placing a back sprite
                    // on the tile being left.
                    if (stage == 4 && Random().nextBoolean()) {
                        addBackSprite(currentTile)
                    }
                    // currentTile changes only here, so during the whole interpolation it still
                    // names the starting tile. nextTile is reset to -1 so that the next countdown
                    // does not move the player again.
                    currentTile = nextTile
                    player.position.copyFrom(tiles[currentTile].coord)
                    nextTile = -1
                }

                player.restoreStandingLook()
                completionCallback?.invoke()
                // The callback is cleared after its single run. The ten frames still left in the
                // countdown then fire nothing before dispatch resumes at 0.
                completionCallback = null
            }
            // Counts down from any positive value. For example, pickup's 68 reaches the callback
            // after 58 frames and the next dispatch after 10 more.
            phase--
        }
    }

    private fun handlePickup() {
        // A null result (an empty tile) falls through to the confusion branch.
        val item: LabeledSprite? = sprites.get(currentTile)
        if (item is FlowerSprite || item is Seedling) {
            player.startPickup()
            SoundManager.instance.play(SoundManager.AudioType.PICK)
            // phase is raised only on a successful pickup. The failure and confusion branches
            // leave it as it was here.
            phase = 68
            completionCallback = Chapter3CollectLambda(this)
        } else if (item is Mushroom) {
            reportFailure()
        } else {

            showConfusion()
        }
    }

    private fun handleWater() {
        // Watering only does anything on tile 20. An empty tile gets a growing sprite and an
        // AnimatedSprite grows on; anything else is confusion.
        if (currentTile == 20) {
            val item: LabeledSprite? = sprites.get(20)
            if (item == null) {
                player.startWatering()
                SoundManager.instance.play(SoundManager.AudioType.WATER)
                // 140 frames give 130 frames of watering animation before the callback fires at
                // 10, with no movement because nextTile stays -1.
                phase = 140
                // The TimerTickLambda is built only when the countdown reaches 10, not when
                // watering starts.
                completionCallback = {
                    TimerTickLambda(this)()
                }
            } else if (item is AnimatedSprite) {
                player.startWatering()
                SoundManager.instance.play(SoundManager.AudioType.WATER)
                phase = 140
                // item is captured here, so the callback acts on the sprite that was present when
                // watering began.
                completionCallback = {
                    ItemCheckLambda(this, item)()
                }
            } else {
                showConfusion()
            }
        } else {

            showConfusion()
        }
    }

    private fun handleTimedAction(action: LoopWhenAction) {
        // Only stage 4 tests the loop's count, and it compares it against currentY. In every other
        // stage, and whenever currentY is below the count, this action does nothing and the next
        // one runs.
        if (stage == 4 && currentY >= action.count) {
            seekToAction(action)
        }
    }

    private fun handleRatEncounter() {
        val rat1 = primaryCharacter
        val rat2 = secondaryCharacter
        var ready = false
        // The player must face the direction whose ordinal is two steps round from the character's
        // own, modulo 4; for example, ordinal 3 gives 1. The first character is read through
        // direction, the second through facing.
        if (rat1 != null && rat1.objectId == currentTile && Direction.fromOrdinal((rat1.direction.ordinal + 2) % 4) == player.direction) {
            rat1.showIdleFrame()
            val talkView = TalkView(activity)
            if (stage == 6) {
                talkView.addTalk(R.mipmap.cat_girl_dialog_normal, R.string.chapter3_stage6_cat1,
                        R.raw.level1_chapter3_stage6_rat1)
                // The first character's dialog depends on currentX. The second character's dialog,
                // below, depends on currentY instead.
                if (currentX >= 6) {
                    talkView.addTalk(R.mipmap.cat_girl_dialog_smile, R.string.chapter3_stage6_cat2,
                            R.raw.level1_chapter3_stage6_rat2)
                    // In stage 6, ready is only set when currentX is at least 6. Only then does
                    // closing the dialog complete the task on this tile.
                    ready = true
                }
            }
            talkView.finishCallback = {
                SceneUpdateLambda(this, Ref.BooleanRef().apply { element = ready })()
            }
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The view is added through runOnUiThread; the finish callback queues its work on the
            // GL thread.
            activity.runOnUiThread(SceneAddViewRunnable(this, talkView, layoutParams))
            // Freezes action dispatch while the dialog is shown, because onFrameDrawn ignores
            // negative phases.
            phase = -1
        } else if (rat2 != null && rat2.objectId == currentTile && Direction.fromOrdinal((rat2.facing.ordinal + 2) % 4) == player.direction) {
            // Unlike the first character, which shows its idle frame, the second character starts
            // a talking animation.
            rat2.startTalking()
            val talkView = TalkView(activity)
            if (stage == 6) {
                talkView.addTalk(R.mipmap.mountain_rat_dialog_normal, R.string.chapter3_stage6_mountainrat1,
                        R.raw.level1_chapter2_stage6_rat1)
                if (currentY >= 6) {
                    talkView.addTalk(R.mipmap.mountain_rat_dialog_proud, R.string.chapter3_stage6_mountainrat2,
                            R.raw.level1_chapter2_stage6_rat2)
                    ready = true
                }
            }
            talkView.finishCallback = {
                SceneRefreshLambda(this, Ref.BooleanRef().apply { element = ready })()
            }
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // As with the first character, phase is set to -1 right after the view is queued, so
            // no further action runs until the dialog's finish callback takes over.
            activity.runOnUiThread(SceneAddOverlayRunnable(this, talkView, layoutParams))
            phase = -1
        } else {

            showConfusion()
        }
    }

    /**
     * Static accessors for the Java lambdas and runnables of this scene, each mapped to the stage
     * member that its step uses.
     */
    companion object {
        /**
         * Returns the tile index used as the sprite key, not the currentX or currentY grid
         * coordinates.
         */
        @JvmStatic fun getCurrentIndex(scene: Chapter3Scene) = scene.currentTile
        @JvmStatic fun getRatSprite(scene: Chapter3Scene) = scene.secondaryCharacter
        @JvmStatic fun resetScene(scene: Chapter3Scene) = scene.refreshScene()
    }
}

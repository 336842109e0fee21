/*
 * Builds and runs the five stages of a tile scene in which a player sprite carries out a
 * programmed list of action blocks. The constructor places the stage's sprites through
 * onStageSetup, fills the shared action palette and IfAction options, and sets the target
 * coordinates. After that, onFrameDrawn is called each frame and works as a small state machine
 * driven by phase. At 0 it dispatches the next entry of actionList; above 0 it counts down,
 * animating any move and firing completionCallback at 10; below 0 it does nothing. The collect,
 * water and talk handlers set phase and completionCallback, and separate lambda and runnable
 * classes carry the follow-up work.
 */
package com.talvozo.a5dbcsjbasic.scene

import android.app.Activity
import android.support.annotation.IntRange
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.ViewGroup
import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.R as ResourceIds
import com.talvozo.a5dbcsjbasic.common.SoundManager
import com.talvozo.a5dbcsjbasic.character.AnimatedSprite
import com.talvozo.a5dbcsjbasic.character.DrawableObject
import com.talvozo.a5dbcsjbasic.character.FlowerSprite
import com.talvozo.a5dbcsjbasic.character.LabeledSprite
import com.talvozo.a5dbcsjbasic.character.Mushroom
import com.talvozo.a5dbcsjbasic.character.Seedling
import com.talvozo.a5dbcsjbasic.model.Direction
import com.talvozo.a5dbcsjbasic.model.action.Action
import com.talvozo.a5dbcsjbasic.model.action.ComplexAction
import com.talvozo.a5dbcsjbasic.model.action.ElseAction
import com.talvozo.a5dbcsjbasic.model.action.IfAction
import com.talvozo.a5dbcsjbasic.model.action.LoopNAction
import com.talvozo.a5dbcsjbasic.model.action.LoopWhenAction
import com.talvozo.a5dbcsjbasic.stage.BaseStage
import com.talvozo.a5dbcsjbasic.widget.TalkView
import kotlin.jvm.internal.Ref

/**
 * 第四章场景
 */
class Chapter4Scene(activity: Activity, @IntRange(from = 1, to = 5) stage: Int) :
    BaseStage(1, 4, stage, activity, R.mipmap.junior_background_chapter4) {

    /**
     * onStageSetup runs first, so the stage's sprites and start position exist before the palette
     * is built. operateActions is cleared so only this stage's blocks are listed, and walk is the
     * first entry in every stage.
     */
    init {
        onStageSetup()
        operateActions.clear()
        operateActions.add(Action.walk())
        // Each branch appends the blocks offered in that stage, in palette order, and sets targetX
        // and targetY. Stage 1 sets only targetX, and stages 4 and 5 set only targetY, so the
        // other keeps whatever value BaseStage holds.
        when (stage) {
            1 -> {
                operateActions.add(Action.turnRight())
                operateActions.add(Action.turnLeft())
                operateActions.add(Action.loopN())
                operateActions.add(Action.collect())
                targetX = 3
            }
            2 -> {
                operateActions.add(Action.turnRight())
                operateActions.add(Action.turnLeft())
                operateActions.add(Action.loopN())
                operateActions.add(Action.ifAction())
                // IfAction.options lives in the IfAction class rather than in this scene, so it is
                // cleared before the three entries are added; otherwise options from a stage built
                // earlier would remain.
                IfAction.options.clear()
                IfAction.options.add("\ud83c\udf40")
                IfAction.options.add("\ud83c\udf44")
                IfAction.options.add("\ud83c\udf30")
                operateActions.add(Action.collect())
                operateActions.add(Action.watering())
                targetX = 2
                targetY = 4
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
                operateActions.add(Action.elseAction())
                operateActions.add(Action.collect())
                operateActions.add(Action.watering())
                targetX = 2
                targetY = 3
            }
            4 -> {
                operateActions.add(Action.turnLeft())
                operateActions.add(Action.turnRight())
                // Stage 4 is the only stage that offers loopWhen, and the exit test in
                // handleLeapAction is written for stage 4 only.
                operateActions.add(Action.loopWhen())
                operateActions.add(Action.loopN())
                operateActions.add(Action.ifAction())
                IfAction.options.clear()
                IfAction.options.add("\ud83c\udf40")
                IfAction.options.add("\ud83c\udf44")
                IfAction.options.add("\ud83c\udf30")
                // Stages 4 and 5 add four more options after the first three, seven in all.
                IfAction.options.add("\u2b06")
                IfAction.options.add("\u2b05")
                IfAction.options.add("\u2b07")
                IfAction.options.add("\u27a1")
                operateActions.add(Action.elseAction())
                operateActions.add(Action.collect())
                targetY = 9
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
                operateActions.add(Action.watering())
                targetY = 8
            }
        }
        // The palette RecyclerView is looked up by id in the activity and told its data changed,
        // so it redraws with the entries just added; the activity's layout must already contain
        // that view.
        val view = activity.findViewById(ResourceIds.id.action_list) as RecyclerView
        view.adapter.notifyDataSetChanged()
    }

    /**
     * Every current sprite is removed from the GL surface before the map is cleared, since
     * clearing the map alone would not take them off the surface. The stage's sprites are then
     * added, the player is put back at (0, 0), and the scene is redrawn.
     */
    override fun onStageSetup() {
        for (i in 0 until sprites.size()) {
            glSurfaceView.removeDrawable(sprites.valueAt(i) as DrawableObject)
        }
        sprites.clear()
        when (stage) {
            1 -> {
                // The arguments are tile indices.
                addFrontSprite(11)
                addFrontSprite(15)
                addFrontSprite(20)
            }
            2 -> {
                addBackSprite(12)
                addMarkerSprite(14)
                addBackSprite(17)
                addBackSprite(19)
                // Stage 2 sets the same target as init, so the target is set again each time setup
                // reruns.
                targetX = 2
                targetY = 4
            }
            3 -> {
                addMarkerSprite(7)
                addMarkerSprite(8)
                addMarkerSprite(9)
                addMarkerSprite(11)
                addMarkerSprite(12)
                addMarkerSprite(13)
                addMarkerSprite(14)
                addMarkerSprite(16)
            }
            4 -> {
                addBackSprite(7)
                addBackSprite(8)
                addBackSprite(9)
                addBackSprite(12)
                addBackSprite(13)
                addBackSprite(14)
                addBackSprite(16)
            }
            5 -> {
                addMarkerSprite(7)
                addMarkerSprite(8)
                addMarkerSprite(9)
                addMarkerSprite(12)
                addMarkerSprite(13)
                addMarkerSprite(14)
                addMarkerSprite(15)
                addMarkerSprite(16)
            }
        }
        currentX = 0
        currentY = 0
        refreshScene()
    }

    /**
     * Every sprite is cast to LabeledSprite here, so any other kind of object stored in sprites
     * would throw a ClassCastException on the next frame.
     */
    override fun onFrameDrawn() {
        player.reset()
        for (i in 0 until sprites.size()) {
            (sprites.valueAt(i) as LabeledSprite).reset()
        }
        primaryCharacter?.reset()
        secondaryCharacter?.reset()

        if (phase == 0) {
            // operationIndex is advanced past the block before it runs, so handlers that move the
            // index (loop, if, else, loop tail) start from the position after the current block.
            if (operationIndex < actionList.size) {
                // indexCallback receives the index before the increment, which is the block about
                // to run.
                indexCallback?.invoke(operationIndex)
                val action = actionList[operationIndex++]
                Log.d("Chapter4Scene", "run action $action")
                // Equality tests against the fixed Action instances come first and type tests for
                // loop, if and else come after, with loopTail last. An action matching none does
                // nothing, and because phase stays 0 the next block runs on the following frame.
                when {
                    action == Action.turnRight() -> turnClockwise()
                    action == Action.turnLeft() -> turnCounterClockwise()
                    action == Action.walk() -> walkForward()
                    action == Action.collect() -> handlePickAction()
                    action == Action.talk() -> handleDialogAction()
                    action == Action.watering() -> handleWaterAction()
                    action is LoopNAction -> executeRepeatAction(action)
                    action is LoopWhenAction -> handleLeapAction(action)
                    action is IfAction -> executeConditionalAction(action)
                    action is ElseAction -> seekToAction(action)
                    action == Action.loopTail() -> rewindToAction(action)
                }
            } else if (operationIndex == actionList.size) {
                reportResult()
            }
        } else if (phase > 0) {
            // During a move, step = phase - 10 and the player is placed at start + (end - start) *
            // (70 - step) / 70. For example, phase 80 gives step 70 and the start point, phase 45
            // gives step 35 and the midpoint, and phase 11 gives step 1 and 69/70 of the way. When
            // nextTile is below 0, these frames pass with no movement.
            if (nextTile >= 0 && phase > 10) {
                var tile = tiles[currentTile]
                val startPoint = tile.coord
                tile = tiles[nextTile]
                val endPoint = tile.coord
                val step = phase - 10
                player.position.x =
                    startPoint.x + (endPoint.x - startPoint.x) * (70 - step) / 70.0f
                player.position.y =
                    startPoint.y + (endPoint.y - startPoint.y) * (70 - step) / 70.0f
            } else if (phase == 10) {
                if (nextTile >= 0) {
                    currentTile = nextTile
                    player.position.copyFrom(tiles[currentTile].coord)
                    nextTile = -1
                }
                player.restoreStandingLook()
                completionCallback?.let {
                    it()
                    completionCallback = null
                }
            }
            // Only positive phases are decremented. A negative phase matches neither branch, so
            // the scene holds until something assigns phase again.
            phase--
        }
    }


    /**
     * 拾取操作
     */
    private fun handlePickAction() {
        // This is the sprite on the player's tile, or null when there is none. A flower or
        // seedling starts the pickup and sets phase 68 with no move, so Chapter4CollectLambda runs
        // 58 frames later at phase 10. A mushroom fails the run, and an empty tile or any other
        // sprite shows confusion.
        val sprite = sprites[currentTile] as LabeledSprite?
        if (sprite is FlowerSprite || sprite is Seedling) {
            player.startPickup()
            SoundManager.instance.play(SoundManager.AudioType.PICK)
            phase = 68
            completionCallback = Chapter4CollectLambda(this)
        } else if (sprite is Mushroom) {
            reportFailure()
        } else {
            showConfusion()
        }
    }

    /**
     * 浇水操作
     */
    private fun handleWaterAction() {
        // Watering acts only on tile 10; any other tile shows confusion. Phase 140 means the
        // callback fires 130 frames later at phase 10. An empty tile gets ResetLambda, and an
        // AnimatedSprite gets SpawnLambda holding that sprite.
        if (currentTile == 10) {
            val sprite = sprites[currentTile] as LabeledSprite?
            when (sprite) {
                null -> {
                    player.startWatering()
                    SoundManager.instance.play(SoundManager.AudioType.WATER)
                    phase = 140
                    completionCallback = ResetLambda(this)
                }
                is AnimatedSprite -> {
                    player.startWatering()
                    SoundManager.instance.play(SoundManager.AudioType.WATER)
                    phase = 140
                    completionCallback = SpawnLambda(this, sprite)
                }
                else -> {
                    showConfusion()
                }
            }
            // 包装已设置的回调
            val previous = completionCallback
            // The callback chosen above is handed to SpecialTileLambda as previous, and the
            // wrapper replaces it.
            completionCallback = SpecialTileLambda(this, previous)
        } else {
            showConfusion()
        }
    }

    /**
     * 条件循环
     */
    private fun handleLeapAction(action: LoopWhenAction) {
        when {
            // The loop is left, its body skipped, only in stage 4 once currentY is at least
            // action.count. Otherwise phase stays 0 and the body is read on the following call.
            stage == 4 && currentY >= action.count -> {
                seekToAction(action)
            }
            else -> {
            }
        }
    }

    /**
     * 对话操作
     */
    private fun handleDialogAction() {
        // Local copies of the two characters let the null checks below smart-cast.
        val first = primaryCharacter
        val second = secondaryCharacter
        var dialogComplete = false
        when {
            // A character answers only when it stands on the player's tile and faces the player:
            // (ordinal + 2) % 4 gives the opposite direction (ordinal 1 gives 3, 3 gives 1), and
            // that must equal player.direction. The primary character is tested first, so when
            // both qualify only it talks.
            first != null && first.objectId == currentTile && Direction.fromOrdinal((first.direction.ordinal + 2) % 4) == player.direction -> {
                first.showIdleFrame()
                val talkView = TalkView(activity)
                // Lines are added only when stage is 6. The second line, and setting
                // dialogComplete, require currentX to be at least 6.
                when (stage) {
                    6 -> {
                        talkView.addTalk(
                            R.mipmap.cat_girl_dialog_normal,
                            R.string.chapter3_stage6_cat1,
                            R.raw.level1_chapter2_stage6_cat1
                        )
                        if (currentX >= 6) {
                            talkView.addTalk(
                                R.mipmap.cat_girl_dialog_smile,
                                R.string.chapter3_stage6_cat2,
                                R.raw.level1_chapter2_stage6_cat2
                            )
                            dialogComplete = true
                        }
                    }
                }
                // When the dialog finishes, the flag is wrapped in a new BooleanRef and passed to
                // QueueEventLambda.
                talkView.finishCallback = { QueueEventLambda(this, Ref.BooleanRef().apply { element = dialogComplete })() }
                val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The view hierarchy may be changed only on the UI thread, so adding the dialog is
                // posted with runOnUiThread instead of being done here.
                activity.runOnUiThread(AddViewRunnable(this, talkView, layoutParams))
                // phase -1 stops onFrameDrawn from stepping until the dialog's finish callback
                // resumes it.
                phase = -1
            }
            // This is the same test for the secondary character, but it uses its facing property.
            // Here the extra line depends on currentY, and the finish and add steps use
            // RefreshLambda and AddContentViewRunnable.
            second != null && second.objectId == currentTile && Direction.fromOrdinal((second.facing.ordinal + 2) % 4) == player.direction -> {
                second.startTalking()
                val talkView = TalkView(activity)
                when (stage) {
                    6 -> {
                        talkView.addTalk(
                            R.mipmap.mountain_rat_dialog_normal,
                            R.string.chapter3_stage6_mountainrat1,
                            R.raw.level1_chapter2_stage6_rat1
                        )
                        if (currentY >= 6) {
                            talkView.addTalk(
                                R.mipmap.mountain_rat_dialog_proud,
                                R.string.chapter3_stage6_mountainrat2,
                                R.raw.level1_chapter2_stage6_rat2
                            )
                            dialogComplete = true
                        }
                    }
                }
                talkView.finishCallback = { RefreshLambda(this, Ref.BooleanRef().apply { element = dialogComplete })() }
                val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                activity.runOnUiThread(AddContentViewRunnable(this, talkView, layoutParams))
                // As for the primary character, phase -1 holds the frame loop while this dialog is
                // open.
                phase = -1
            }
            else -> {
                // No character on this tile faces the player.
                showConfusion()
            }
        }
    }

    /**
     * Static accessors for the Java lambdas and runnables of this scene, each mapped to the stage
     * member that its step uses.
     */
    companion object {
        /**
         * secondaryCharacter may be null, so callers must handle a null result.
         */
        @JvmStatic fun getNpc(scene: Chapter4Scene) = scene.secondaryCharacter
        @JvmStatic fun finishTurn(scene: Chapter4Scene) = scene.refreshScene()
    }
}

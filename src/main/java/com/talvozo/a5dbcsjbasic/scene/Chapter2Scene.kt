/*
 * Sets up and runs one stage of a grid puzzle scene. The constructor spawns the stage's
 * characters, builds its sprites through onStageSetup, and fills operateActions with walk plus the
 * stage's own actions, targets and talk tasks. onFrameDrawn then works as a frame-driven state
 * machine on phase: at 0 it dispatches the next entry of actionList, and while positive it counts
 * down once per frame. During the countdown it moves the player between tiles and, at 10, commits
 * the tile and fires completionCallback. The try methods either start an animation by setting
 * phase and a callback, or call showConfusion; talking pauses the loop with a negative phase.
 */
package com.talvozo.a5dbcsjbasic.scene

import android.app.Activity
import android.support.annotation.IntRange
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.ViewGroup
import com.talvozo.a5dbcsjbasic.R
import com.talvozo.a5dbcsjbasic.common.SoundManager
import com.talvozo.a5dbcsjbasic.character.AnimatedSprite
import com.talvozo.a5dbcsjbasic.character.FlowerSprite
import com.talvozo.a5dbcsjbasic.character.LabeledSprite
import com.talvozo.a5dbcsjbasic.character.Seedling
import com.talvozo.a5dbcsjbasic.model.Direction
import com.talvozo.a5dbcsjbasic.model.Point2
import com.talvozo.a5dbcsjbasic.model.action.Action
import com.talvozo.a5dbcsjbasic.model.action.LoopNAction
import com.talvozo.a5dbcsjbasic.model.action.LoopWhenAction
import com.talvozo.a5dbcsjbasic.stage.BaseStage
import com.talvozo.a5dbcsjbasic.widget.TalkView
import java.util.Random
import kotlin.jvm.internal.Ref

/**
 * The annotation limits stage to 1..6. Any other value adds no sprites and leaves walk as the only
 * action.
 */
class Chapter2Scene(activity: Activity, @IntRange(from = 1, to = 6) stage: Int) :
	BaseStage(1, 2, stage, activity, R.mipmap.junior_background_chapter2) {
	
	companion object {
		private const val TAG = "Chapter2Scene"
		
		// Static accessors for the Java lambdas and runnables of this scene, each mapped to the
		// stage member that its step uses.
		@JvmStatic
		fun endTurn(scene: Chapter2Scene) = scene.refreshScene()
		
		/**
		 * Returns secondaryCharacter, the character spawned for stages 3 and 6.
		 */
		@JvmStatic
		fun getMountainRat(scene: Chapter2Scene) = scene.secondaryCharacter
	}
	
	init {
		// Stages 3 and 6 share the same secondary character spawn. Only stage 6 also gets a
		// primary character.
		if (stage == 3 || stage == 6) {
			spawnSecondaryCharacter(
				8,
				Point2(1060f, 385f),
				Direction.UP
			)
		}
		if (stage == 6) {
			spawnPrimaryCharacter(
				4,
				Point2(680f, 610f),
				Direction.RIGHT
			)
		}
		// onStageSetup also moves the position back to 0,0 before the action list is rebuilt.
		onStageSetup()
		
		// Walk is always the first available action; each stage appends its own set.
		operateActions.clear()
		operateActions.add(Action.walk())
		when (stage) {
			1 -> {
				operateActions.add(Action.loopN())
				operateActions.add(Action.collect())
				targetX = 1
			}
			2 -> {
				operateActions.add(Action.turnRight())
				operateActions.add(Action.loopN())
				operateActions.add(Action.collect())
				targetX = 1
			}
			3 -> {
				operateActions.add(Action.turnLeft())
				operateActions.add(Action.turnRight())
				operateActions.add(Action.loopN())
				operateActions.add(Action.talk())
				// The task's 8 is the same value passed as the first spawn argument of the
				// secondary character.
				tasks.add(Task(8, Action.talk()))
			}
			4 -> {
				operateActions.add(Action.turnRight())
				operateActions.add(Action.turnLeft())
				operateActions.add(Action.loopN())
				val loopAction = Action.loopWhen()
				// In stage 4, runTimedAction compares this loop's count with currentY, and targetY
				// is 9 here.
				loopAction.setLabel("🌰>=")
				operateActions.add(loopAction)
				operateActions.add(Action.collect())
				targetY = 9
			}
			5 -> {
				operateActions.add(Action.loopN())
				operateActions.add(Action.watering())
				operateActions.add(Action.collect())
				targetX = 2
			}
			6 -> {
				operateActions.add(Action.turnRight())
				operateActions.add(Action.turnLeft())
				operateActions.add(Action.loopN())
				operateActions.add(Action.watering())
				operateActions.add(Action.collect())
				operateActions.add(Action.talk())
				// The 4 and 8 match the first spawn arguments of the primary and secondary
				// characters.
				tasks.add(Task(4, Action.talk()))
				tasks.add(Task(8, Action.talk()))
			}
		}
		
		val actionListView: RecyclerView = activity.findViewById(R.id.action_list)
		// The action list view is refreshed so it shows the rebuilt operateActions.
		actionListView.adapter.notifyDataSetChanged()
	}
	
	override fun onStageSetup() {
		// Remove the old sprites first
		for (i in 0 until sprites.size()) {
			glSurfaceView.removeDrawable(sprites.valueAt(i))
		}
		sprites.clear()
		
		when (stage) {
			1 -> {
				addFrontSprite(9)
			}
			2 -> {
				addFrontSprite(12)
			}
			else -> when (stage) {
				4 -> {
					addBackSprite(9)
					addBackSprite(10)
					addBackSprite(11)
				}
				6 -> {
					addBackSprite(13)
				}
			}
		}
		currentX = 0
		currentY = 0
		refreshScene()
	}
	
	override fun onFrameDrawn() {
		// Every drawable is reset on each frame before any step runs.
		player.reset()
		for (i in 0 until sprites.size()) {
			sprites.valueAt(i).reset()
		}
		primaryCharacter?.reset()
		secondaryCharacter?.reset()
		
		if (phase == 0) {
			// operationIndex is advanced before dispatch, so a loop handler sees the index already
			// past the loop action.
			if (operationIndex < actionList.size) {
				if (indexCallback != null) {
					indexCallback!!.invoke(operationIndex)
				}
				val action = actionList[operationIndex++]
				Log.d(TAG, "run action $action")
				
				when {
					// Simple actions are matched with == against the factory results. The two loop
					// kinds are matched by type, so any count or label passes.
					action == Action.turnRight() -> {
						turnClockwise()
					}
					action == Action.turnLeft() -> {
						turnCounterClockwise()
					}
					action == Action.walk() -> {
						walkForward()
					}
					action == Action.collect() -> {
						tryPick()
					}
					action == Action.talk() -> {
						tryInteract()
					}
					action == Action.watering() -> {
						tryWater()
					}
					action is LoopNAction -> {
						executeRepeatAction(action)
					}
					action is LoopWhenAction -> {
						runTimedAction(action)
					}
					action == Action.loopTail() -> {
						rewindToAction(action)
					}
				}
			} else if (operationIndex == actionList.size) {
				reportResult()
			}
		} else if (phase > 0) {
			// The fraction is (70 - (phase - 10)) / 70. For example, at phase 45 that is (70 - 35)
			// / 70 = 0.5, so the player is halfway between the tiles.
			if (nextTile >= 0 && phase > 10) {
				// Move the player between the two tiles over 70 frames
				val fromCoordinate = tiles[currentTile].coord
				val destCoordinate = tiles[nextTile].coord
				val phaseDuration = phase - 10
				player.position.x =
					fromCoordinate.x + (destCoordinate.x - fromCoordinate.x) * (70 - phaseDuration) / 70f
				player.position.y =
					fromCoordinate.y + (destCoordinate.y - fromCoordinate.y) * (70 - phaseDuration) / 70f
			} else if (phase == 10) {
				if (nextTile >= 0) {
					// In stage 4, leaving tiles 8 to 10 puts a back sprite on the tile being left,
					// with a fresh coin flip each time.
					if (stage == 4 && (currentTile in 8..10)) {
						if (Random().nextBoolean()) {
							addBackSprite(currentTile)
						}
					}
					currentTile = nextTile
					player.position.copyFrom(tiles[currentTile].coord)
					nextTile = -1
				}
				player.restoreStandingLook()
				if (completionCallback != null) {
					completionCallback!!.invoke()
					// Clearing the callback keeps it from firing again on a later phase-10 frame.
					completionCallback = null
				}
			}
			phase--
		}
	}
	
	private fun tryPick() {
		val sprite: LabeledSprite? = sprites[currentTile]
		
		if (sprite is FlowerSprite || sprite is Seedling) {
			player.startPickup()
			SoundManager.instance.play(SoundManager.AudioType.PICK)
			// A phase of 68 leaves 58 frames of pickup animation before the phase-10 step runs the
			// collect callback.
			phase = 10 + 2 * 29
			completionCallback = Chapter2CollectLambda(
				this
			)
		} else {
			showConfusion()
		}
	}
	
	private fun tryWater() {
		// Watering only works on tile 20. An empty tile advances, an AnimatedSprite resumes with
		// that sprite, and any other sprite confuses. Both animations take 10 + 130 frames.
		if (currentTile == 20) {
			val sprite: LabeledSprite? = sprites[20]
			if (sprite == null) {
				player.startWatering()
				SoundManager.instance.play(SoundManager.AudioType.WATER)
				phase = 10 + 2 * 65
				completionCallback = ActivityAdvanceLambda(
					this
				)
			} else if (sprite is AnimatedSprite) {
				player.startWatering()
				SoundManager.instance.play(SoundManager.AudioType.WATER)
				phase = 10 + 2 * 65
				completionCallback = ActivityResumeLambda(
					this, sprite
				)
			} else {
				showConfusion()
			}
		} else {
			showConfusion()
		}
	}
	
	private fun runTimedAction(action: LoopWhenAction) {
		if (stage == 4) {
			// Only stage 4 reacts here. For example, with count 9 and currentY 9 it calls
			// seekToAction; otherwise execution continues into the loop body.
			if (currentY >= action.count) {
				seekToAction(action)
			}
		}
	}
	
	private fun tryInteract() {
		val primaryCharacter = primaryCharacter
		val secondaryCharacter = secondaryCharacter
		
		// A character only talks when it stands on the current tile facing the player
		if (primaryCharacter != null && primaryCharacter.objectId == currentTile && Direction.fromOrdinal(
				(primaryCharacter.direction.ordinal + 2) % 4
			) == this.player.direction
		) {
			primaryCharacter.showIdleFrame()
			val talkView = TalkView(activity)
			// A BooleanRef lets the finish callback read the flag that is set below after the talk
			// lines are added.
			val helpRequested = Ref.BooleanRef()
			
			if (stage == 6) {
				talkView.addTalk(
					R.mipmap.cat_girl_dialog_normal, R.string.chapter2_stage6_cat1, R.raw.level1_chapter2_stage6_cat1
				)
				// The second cat line and the help flag need currentX of at least 2. In stage 6
				// the rat uses currentY instead.
				if (currentX >= 2) {
					talkView.addTalk(
						R.mipmap.cat_girl_dialog_smile, R.string.chapter2_stage6_cat2, R.raw.level1_chapter2_stage6_cat2
					)
					helpRequested.element = true
				}
			}
			talkView.finishCallback = Chapter2CatTalkEndLambda(
				this,
				helpRequested
			)
			
			val params = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
			// Views are attached through runOnUiThread because Android only allows view hierarchy
			// changes on the UI thread.
			activity.runOnUiThread(
				ActivityAddViewRunnable(
					this,
					talkView,
					params
				)
			)
			// A negative phase stops both branches of onFrameDrawn, so no further actions run
			// while the dialog is showing.
			phase = -1
		} else if (secondaryCharacter != null && secondaryCharacter.objectId == currentTile && Direction.fromOrdinal(
				(secondaryCharacter.facing.ordinal + 2) % 4
			) == this.player.direction
		) {
			secondaryCharacter.startTalking()
			val talkView = TalkView(activity)
			val helpRequested = Ref.BooleanRef()
			
			when (stage) {
				3 -> {
					talkView.addTalk(
						R.mipmap.mountain_rat_dialog_normal, R.string.chapter2_stage3_mountainrat1, R.raw.level1_chapter2_stage3_rat1
					)
					talkView.addTalk(
						R.mipmap.mountain_rat_dialog_proud, R.string.chapter2_stage3_mountainrat2, R.raw.level1_chapter2_stage3_rat2
					)
					helpRequested.element = true
				}
				6 -> {
					talkView.addTalk(
						R.mipmap.mountain_rat_dialog_normal, R.string.chapter2_stage6_mountainrat1, R.raw.level1_chapter2_stage6_rat1
					)
					if (currentY >= 2) {
						talkView.addTalk(
							R.mipmap.mountain_rat_dialog_proud, R.string.chapter2_stage6_mountainrat2, R.raw.level1_chapter2_stage6_rat2
						)
						helpRequested.element = true
					}
				}
			}
			// The rat's dialog ends through ActivityRefreshLambda and is added as an overlay,
			// unlike the cat's pair of callback and runnable.
			talkView.finishCallback = ActivityRefreshLambda(
				this,
				helpRequested
			)
			
			val params = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
			activity.runOnUiThread(
				ActivityAddOverlayRunnable(
					this,
					talkView,
					params
				)
			)
			phase = -1
		} else {
			showConfusion()
		}
	}
}
